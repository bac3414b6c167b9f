// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.image;

/** The size of an image along x, y, z, t and c. */
public class Dimensions {

	public final int x, y, z, t, c;

	public Dimensions(int x, int y, int z, int t){
		this.x=x; this.y=y; this.z=z; this.t=t; this.c=1;
	}
}
