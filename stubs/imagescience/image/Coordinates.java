// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.image;

/** A position in an image along x, y, z, t and c. */
public class Coordinates {

	public int x, y, z, t, c;
}
