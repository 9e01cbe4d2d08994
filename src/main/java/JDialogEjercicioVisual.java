import javax.swing.JDialog;

// The exercise dialog: Main only keeps it in a field and hides or disposes it.
public class JDialogEjercicioVisual extends JDialog
{
}
