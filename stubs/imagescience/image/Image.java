// Stand-in for the ImageScience library, which Maven Central does not serve.
package imagescience.image;

import ij.ImagePlus;
import ij.ImageStack;
import ij.process.ImageProcessor;

/** An image of up to five dimensions, stored as one slice of x*y values per z, t and c. */
public abstract class Image {

	protected final Dimensions dims;
	private int axes=1|2;	// bits X=1, Y=2, Z=4, T=8, C=16

	protected Image(Dimensions dims){
		this.dims=dims;
	}

	// makes an image of the named class, e.g. "imagescience.image.FloatImage"
	public static Image create(Dimensions dims, String type){
		try {
			return (Image)Class.forName(type).getConstructor(Dimensions.class).newInstance(dims);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("Unknown image type "+type, e);
		}
	}

	// chooses the axes that set fills
	public void axes(int axes){
		this.axes=axes;
	}

	// writes a[k][j][i] from coords on along the chosen axes, the lowest axis taking i
	public void set(Coordinates coords, double[][][] a){
		int[] ax=new int[3];
		for(int b=0, n=0; b<5 && n<3; b++)if((axes&(1<<b))!=0)ax[n++]=b;
		int[] p=new int[5];
		for(int k=0; k<a.length; k++)for(int j=0; j<a[k].length; j++)for(int i=0; i<a[k][j].length; i++){
			p[0]=coords.x; p[1]=coords.y; p[2]=coords.z; p[3]=coords.t; p[4]=coords.c;
			p[ax[0]]+=i; p[ax[1]]+=j; p[ax[2]]+=k;
			put(slice(p[2],p[3],p[4]), p[1]*dims.x+p[0], a[k][j][i]);
		}
	}

	// the image as a stack in ImageJ's order: c fastest, then z, then t
	public ImagePlus imageplus(){
		ImageStack stack=new ImageStack(dims.x, dims.y);
		for(int t=0; t<dims.t; t++)for(int z=0; z<dims.z; z++)for(int c=0; c<dims.c; c++)
			stack.addSlice(processor(slice(z,t,c)));
		ImagePlus imp=new ImagePlus("Image", stack);
		imp.setDimensions(dims.c, dims.z, dims.t);
		return imp;
	}

	private int slice(int z, int t, int c){
		return (t*dims.z+z)*dims.c+c;
	}

	protected abstract void put(int slice, int offset, double value);

	protected abstract ImageProcessor processor(int slice);
}
