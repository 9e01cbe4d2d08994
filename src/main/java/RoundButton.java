import javax.swing.ImageIcon;

// A round image button: only its image shows, with no square border,
// fill or focus mark of its own.
public class RoundButton extends ImageButton
{
	// icon is the image's own icon; the button draws the three images itself
	public RoundButton(double factor, ImageIcon icon, String image, String imagePressed, String imageRollover)
	{
		super("", factor, image, imagePressed, imageRollover);
		setContentAreaFilled(false);
		setBorderPainted(false);
		setFocusPainted(false);
	}
}
