/*
 * Builds a synthetic time-lapse stack of 512x512 frames holding a 16x16 grid of oriented Gaussian
 * spots over a chosen background with Poisson noise, then saves every spot's parameters as an
 * MTrackJ data file and opens it. run reads parameters from two dialogs and builds a per-frame
 * background gradient. It then creates one MMParticle per grid node and frame, renders each into
 * the noise-free array ZimS through CreateMTProfile.Gaussian2D, and samples Poisson counts from
 * signal plus background. The particle array Si feeds both the rendering and the file writer, and
 * fw is opened, filled and closed in that order.
 */
import atoms.MMParticle;

import ij.IJ;
import ij.ImagePlus;
import ij.gui.GenericDialog;
import ij.plugin.PlugIn;

import imagescience.image.Coordinates;
import imagescience.image.Dimensions;
import imagescience.image.Image;
import imagescience.random.GaussianGenerator;
import imagescience.random.PoissonGenerator;
import imagescience.random.UniformGenerator;
import imagescience.utility.Progressor;

import java.io.FileWriter;
import java.io.IOException;

import oblebex.CreateMTProfile;

public class Synthetic_Images implements PlugIn{

	private ImagePlus imp;
	private FileWriter fw;
	/**
	 * Static, so values entered in the dialog become the defaults the next time run is called in
	 * the same session.
	 */
	private static float bg =10;  // background concentration
	private static float SNR=5;   // signal to noise ratio
	private static int maxT=16;	 // number of time frames
	private static int seed=777;
	private double alphaSNR;
	private static String dataName_base="positions_";
	private static String dataType="Type_A";
	private String fileName="";
	
	private static double sigma_max=2;
	private static double sigma_min=2;
	private static double grid_deviation=10;

	
	public void run(String arg) {
		
		GenericDialog dlg = new GenericDialog("Parameters:");
		dlg.addNumericField("Background Level: ",bg,1);
		dlg.addNumericField("SNR: ",SNR,1);
		dlg.addNumericField("Number of 512x512 frames: ",maxT, 0);
		dlg.addNumericField("seed (for noise sources): ",seed,0);
		dlg.addNumericField("Object size (sigma_max): ",sigma_max,2);
		dlg.addNumericField("Object size (sigma_min): ",sigma_min,2);
		dlg.addNumericField("Deviation from the perfect grid (0..20): ",grid_deviation,2);
		dlg.addChoice("Image (background) type: ", new String[]{"Type_A","Type_B","Type_C"}, "Type_A");
		
		dlg.showDialog();
		if (dlg.wasCanceled())return;
		
		bg=(float)dlg.getNextNumber();
		SNR=(float)dlg.getNextNumber();
		maxT=(int)dlg.getNextNumber();
		seed = (int)dlg.getNextNumber();
		sigma_max=dlg.getNextNumber();
		sigma_min=dlg.getNextNumber();
		grid_deviation=dlg.getNextNumber();
		dataType=dlg.getNextChoice();
		
		GenericDialog dlg1 = new GenericDialog("Enter the file name (will be saved to ij's plugins folder):");
		dlg1.addStringField("Name of the .mdf file", dataName_base+dataType+"_SNR"+SNR, 35);
		dlg1.showDialog();
		if (dlg1.wasCanceled())return;
		fileName = dlg1.getNextString()+".mdf";

		// Solves a/sqrt(a+bg)=SNR for the spot amplitude a; with SNR 5 and bg 10 this gives
		// (25+5*sqrt(65))/2, about 32.66, and 32.66/sqrt(42.66) is 5.0.
		alphaSNR=(Math.pow(SNR,2)+SNR*Math.sqrt((Math.pow(SNR, 2)+4*bg)))/2.0;
		
		int maxX=512;
		int maxY=512;
		int N_p=16;
		int N_type=16;
		double[] sigma = new double[]{sigma_max,sigma_min};
		
		Dimensions dims = new Dimensions (maxX,maxY,1,maxT);
		Image outimg = Image.create( dims, "imagescience.image.FloatImage");
		Coordinates cout=new Coordinates();		
		Progressor pgs=new Progressor();
		pgs.steps(maxT);
		
		double[][][] ZimS=new double[maxT][maxY][maxX];
		double[][][] Zim=new double[maxT][maxY][maxX];
		
		Filters.setSigmaGauss(10);
		double[][][] bg_grad=new double[maxT][ZimS[0].length][ZimS[0][0].length];
		if(dataType.equalsIgnoreCase("Type_C")){
			GaussianGenerator GG = new GaussianGenerator(0,150,seed);
			// create background from randomly generated images
			for(int t=0; t<maxT;t++){
				// Type_C: independent Gaussian noise with standard deviation 150 is smoothed per
				// frame, then negatives are clipped to 0, leaving a nonnegative blotchy
				// background.
				for(int y=0; y<ZimS[0].length;y++)for(int x=0; x<ZimS[0][0].length;x++)bg_grad[t][y][x]=GG.next();
				bg_grad[t]=Filters.Gauss(bg_grad[t]);
			}
			for(int t=0; t<maxT;t++){
				for(int y=0; y<ZimS[0].length;y++)for(int x=0; x<ZimS[0][0].length;x++)bg_grad[t][y][x]=(bg_grad[t][y][x]>0)?bg_grad[t][y][x]:0;
				pgs.step();
			}
			
		}
		else if(dataType.equalsIgnoreCase("Type_B")){
			for(int t=0; t<maxT;t++){
				// Type_B: a ramp from 0 at x=0 to 50*511/512, about 49.9, at the right edge;
				// Type_A leaves bg_grad at Java's default of zero.
				for(int y=0; y<ZimS[0].length;y++)for(int x=0; x<ZimS[0][0].length;x++)bg_grad[t][y][x]=50.0*x/ZimS[0][0].length;	
				pgs.step();
			}
		}
		
		// generate the parameters of the objects 
		MMParticle[][] Si=new MMParticle[maxT][N_p*N_type];
		
		int xshift=30;
		int yshift=30;
		// Both generators use the fixed seed 777 rather than the dialog seed, so layout and
		// orientations repeat across runs; only noise and the Type_C background follow the dialog
		// seed.
		UniformGenerator UG = new UniformGenerator(0, 2*Math.PI, 777);
		UniformGenerator UGpos = new UniformGenerator(0, 1, 777);
		for (int t=0;t<maxT;t++)for (int i=0; i<N_type;i++)for (int j=0; j<N_p;j++){
			double ran=UG.next();
			// Nodes sit at 30+30*i, shifted by up to grid_deviation/2 either way; the rounded
			// index used below stays inside 0..511 only while grid_deviation is at most 61.
			float xi=(float)(xshift+30*i+grid_deviation*(0.5-UGpos.next())); 
			float yi=(float)(yshift+30*j+grid_deviation*(0.5-UGpos.next()));
			double bg1=bg+bg_grad[t][Math.round(yi)][Math.round(xi)];
			
			// Amplitude uses the local background, so with Type_B at x=480 bg1 is 56.875 and SNR 5
			// gives about 52.2, brighter than over a flat background.
			alphaSNR=(Math.pow(SNR,2)+SNR*Math.sqrt((Math.pow(SNR, 2)+4*bg1)))/2.0;
			if(t>=0){
				Si[t][i*N_p+j]=
					new MMParticle(xi
					,yi
					,(float)Math.cos(ran)
					,(float)Math.sin(ran)
					,(float)alphaSNR
					,0
					,0);
			}
		}
		
		// add density
		
		for (int t=0;t<maxT;t++){
			
			for (int i=0; i<N_type;i++)for (int j=0; j<N_p;j++){
				
				// Adds into ZimS[t], so overlapping spots would sum; the mask is 8*sigma_max wide,
				// 16 pixels at the default, well inside the 30-pixel spacing.
				CreateMTProfile.Gaussian2D(Si[t][i*N_p+j]
				,ZimS[t]
				,sigma[0]
				,sigma[1]);
				
			}
		}	
		
		PoissonGenerator PG = new PoissonGenerator(seed);
		
		outimg.axes(11);
		pgs.steps(maxT);
		pgs.start();
		
		for (int t=0;t<maxT;t++){
			
			for(int y=0; y<ZimS[0].length;y++) for(int x=0; x<ZimS[0][0].length;x++){
				// Each pixel is a Poisson draw whose mean is the rendered signal plus the gradient
				// plus the constant background.
				Zim[t][y][x]=PG.next(ZimS[t][y][x]+bg_grad[t][y][x]+bg);
			}
			pgs.step();
		}
		
		pgs.stop();
		
		outimg.set(cout,Zim);
		ImagePlus outimp = outimg.imageplus();
		outimp.show();
		outimp.updateAndRepaintWindow();
		
		String plugins_name=IJ.getDirectory("plugins");
		
		// save positions to a file
		try {
			fw = new FileWriter(plugins_name+fileName);
			fw.write("MTrackJ 1.0.0 Data File\r\n");
			fw.write("Displaying true true true true 0 1 0 100 18 1 0 0 0 1 false false true false\r\n");
			fw.write("Assembly 1 FF0000\r\n");
			fw.write("Cluster 1 FF0000\r\n");
		} catch (IOException e) {
			IJ.error("Unable to save particle positions");
			return;
		}

		try {
			for (int t=0; t<maxT;t++){
		
				for (int i=0; i<N_type;i++)for (int j=0; j<N_p;j++){
					// Every particle in every frame becomes its own one-point track, numbered
					// t*256+ii+1, so t=1, ii=0 gives track 257 and no track links frames.
					int ii=i*N_p+j;
					
					// write track information
						fw.write("Track "+(t*N_type*N_p+ii+1)+" 00FF00 \r\n");
						
						fw.write("Point 1 "
								+IJ.d2s(Si[t][ii].getX(),4)+" "
								+IJ.d2s(Si[t][ii].getY(),4)+" "
								+IJ.d2s(Si[t][ii].getZ()/4.0,4)+" "
								+IJ.d2s(t+1,2)+" "
								+1.0+" "
								+IJ.d2s(Si[t][ii].getVx(),4)+" "
								+IJ.d2s(Si[t][ii].getVy(),4)+" "
								+IJ.d2s(Si[t][ii].getVz(),4)+" "
								+IJ.d2s(Si[t][ii].getIntensity(),4)+"\r\n");						
				}
			}
			
		} catch (IOException e) {
			// After a write error the code still falls through to the closing block below.
			IJ.error("Unable to save particle positions");
		}
		
		// close the file
		try {
			// The inner finally closes fw even if writing the end marker fails, and the outer
			// catch reports either failure.
			try {
				fw.write("End of MTrackJ Data File\r\n");
			} finally {
				fw.close();
			}
		} catch (IOException e) {
			IJ.error("Unable to save particle positions");
		}

		// open the saved positions in MTrackJ
		IJ.runPlugIn("MTrackJ_", plugins_name+fileName);
				
				
		return;
	}

	
}
