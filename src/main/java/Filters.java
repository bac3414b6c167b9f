import ij.plugin.filter.GaussianBlur;
import ij.process.FloatProcessor;

/**
 * Smoothing of 2D arrays indexed [y][x].
 */
public class Filters {

	private static double sigmaGauss;

	// sigma used by later calls of Gauss
	public static void setSigmaGauss(double sigma){
		sigmaGauss=sigma;
	}

	// returns a new array: the input smoothed by ImageJ's Gaussian blur with the set sigma
	public static double[][] Gauss(double[][] in){
		FloatProcessor fp=new FloatProcessor(in[0].length, in.length);
		for(int y=0; y<in.length;y++)for(int x=0; x<in[0].length;x++)fp.setf(x,y,(float)in[y][x]);
		new GaussianBlur().blurGaussian(fp, sigmaGauss);
		double[][] out=new double[in.length][in[0].length];
		for(int y=0; y<in.length;y++)for(int x=0; x<in[0].length;x++)out[y][x]=fp.getf(x,y);
		return out;
	}
}
