// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.image;

import ij.process.FloatProcessor;
import ij.process.ImageProcessor;

/** An image of float values. */
public class FloatImage extends Image {

	private final float[][] slices;

	public FloatImage(Dimensions dims){
		super(dims);
		slices=new float[dims.z*dims.t*dims.c][dims.x*dims.y];
	}

	protected void put(int slice, int offset, double value){
		slices[slice][offset]=(float)value;
	}

	protected ImageProcessor processor(int slice){
		return new FloatProcessor(dims.x, dims.y, slices[slice]);
	}
}
