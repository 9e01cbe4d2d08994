import java.awt.Polygon;

// This class is an extension of the Polygon class
// that scales every added point by a fixed factor.
public class PolygonEx extends Polygon
{
	private final double factor; // a scaling factor

	// Rounds a double to the nearest integer, with halves
	// rounded away from zero.
	public int round(double x)
	{
		// The cast truncates toward zero, so negatives subtract 0.5: -2.5 becomes -3.
		if (x >= 0)
			return (int)(x+0.5);
		else
			return (int)(x-0.5);
	}

	// Initializing the scaling-factor
	public PolygonEx(double f)
	{
		factor = f;   
	}

	// Override the addPoint method, to scale the point by the factor:
	@Override
	public void addPoint(int x, int y)
	{
		// Polygon stores ints; with factor 1.5, x=3 gives 4.5, stored as 5.
		super.addPoint(round(x*factor), round(y*factor));
	}
}
