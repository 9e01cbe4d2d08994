import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JButton;

// A button drawn with its image stretched to its size (the pressed or the
// rollover image while pressed or under the mouse), its text centred on top.
// Its bounds are given in the design coordinates of main.png and scaled by factor.
public class ImageButton extends JButton
{
	private final double factor;
	private Image image;
	private Image imagePressed;
	private Image imageRollover;

	public ImageButton(String text, double factor, String image, String imagePressed, String imageRollover)
	{
		super(text);
		this.factor = factor;
		setRolloverEnabled(true);
		UpdateImgButton(image, imagePressed, imageRollover);
	}
	public void UpdateImgButton(String image, String imagePressed, String imageRollover)
	{
		this.image = new ImageIcon(Main.class.getResource(image)).getImage();
		this.imagePressed = new ImageIcon(Main.class.getResource(imagePressed)).getImage();
		this.imageRollover = new ImageIcon(Main.class.getResource(imageRollover)).getImage();
		repaint();
	}
	@Override
	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds((int)Math.round(x * factor), (int)Math.round(y * factor), (int)Math.round(width * factor), (int)Math.round(height * factor));
	}
	@Override
	protected void paintComponent(Graphics g)
	{
		Image img = image;
		if (getModel().isPressed())
			img = imagePressed;
		else if (getModel().isRollover())
			img = imageRollover;
		g.drawImage(img, 0, 0, getWidth(), getHeight(), this);

		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		g.drawString(getText(), (getWidth() - fm.stringWidth(getText())) / 2, (getHeight() - fm.getHeight()) / 2 + fm.getAscent());
	}
}
