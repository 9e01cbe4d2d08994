import javax.swing.JDialog;

// The rest dialog: Main only keeps it in a field and hides or disposes it.
public class JDialogDescanso extends JDialog
{
}
