import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import static org.junit.Assert.*;

public class Synthetic_ImagesTest {

	// runs Plugins > Synthetic Images through ImageJ, both dialogs answered by macro options
	private static ImagePlus run(String type, int seed, String name){
		IJ.run("Synthetic Images", "background=10 snr=5 number=2 seed="+seed
				+" object=2 object_0=2 deviation=10 image="+type+" name="+name);
		return WindowManager.getCurrentImage();
	}

	private static List<String> mdf(String name) throws IOException {
		return Files.readAllLines(Paths.get(IJ.getDirectory("plugins"), name+".mdf"));
	}

	// mean of a 16 pixel wide strip of the current frame, from x down the whole height
	private static double strip(ImagePlus imp, int x){
		imp.setRoi(x, 0, 16, 512);
		double mean=imp.getStatistics().mean;
		imp.deleteRoi();
		return mean;
	}

	@Test
	public void showsTheStackAndWritesThePositions() throws IOException {
		ImagePlus imp=run("Type_A", 777, "test_A");
		assertEquals(512, imp.getWidth());
		assertEquals(512, imp.getHeight());
		assertEquals(2, imp.getNFrames());
		assertEquals(32, imp.getBitDepth());
		// the spots lift the mean above the background of 10
		assertEquals(10.8, imp.getStatistics().mean, 0.2);

		List<String> lines=mdf("test_A");
		assertEquals("MTrackJ 1.0.0 Data File", lines.get(0));
		assertEquals("End of MTrackJ Data File", lines.get(lines.size()-1));
		List<String[]> points=points(lines);
		assertEquals(512, lines.stream().filter(l->l.startsWith("Track ")).count());
		assertEquals(512, points.size());
		assertEquals(30, Double.parseDouble(points.get(0)[2]), 5);
		assertEquals(30, Double.parseDouble(points.get(0)[3]), 5);
		assertEquals("1.00", points.get(0)[5]);
		assertEquals("2.00", points.get(511)[5]);

		// a file that cannot be opened is reported once, and the run stops there without a crash
		PrintStream out=System.out;
		ByteArrayOutputStream log=new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		IJ.redirectErrorMessages();
		run("Type_A", 777, "no_folder/test_A");
		System.setOut(out);
		assertEquals("ImageJ: Unable to save particle positions", log.toString().trim());
	}

	@Test
	public void backgroundsAndSeeds() throws IOException {
		ImagePlus a=run("Type_A", 777, "test_A");
		float[] noiseA=(float[])a.getProcessor().getPixels();
		// Type_B: a ramp from 0 at the left edge to about 50 at the right
		ImagePlus b=run("Type_B", 777, "test_B");
		assertEquals(48.5, strip(b, 496)-strip(b, 0), 2);
		// Type_C: smoothed random values clipped at zero add about 2 to the mean
		ImagePlus c=run("Type_C", 1, "test_C");
		assertEquals(2, c.getStatistics().mean-a.getStatistics().mean, 1);
		// the seed changes the noise, not the spot positions
		float[] noise1=(float[])run("Type_A", 1, "test_A1").getProcessor().getPixels();
		assertFalse(Arrays.equals(noiseA, noise1));
		List<String[]> pa=points(mdf("test_A")), pc=points(mdf("test_C"));
		for(int i=0; i<pa.size(); i++){
			assertEquals(pa.get(i)[2], pc.get(i)[2]);
			assertEquals(pa.get(i)[3], pc.get(i)[3]);
		}
	}

	private static List<String[]> points(List<String> lines){
		return lines.stream().filter(l->l.startsWith("Point ")).map(l->l.split(" ")).collect(Collectors.toList());
	}
}
