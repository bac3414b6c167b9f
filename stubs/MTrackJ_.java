// Stand-in for the MTrackJ plugin, which Maven Central does not serve: it only shows the points
// of an MTrackJ data file on the open image.
import ij.IJ;
import ij.ImagePlus;
import ij.WindowManager;
import ij.gui.Overlay;
import ij.gui.PointRoi;
import ij.plugin.PlugIn;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MTrackJ_ implements PlugIn {

	// marks every point of the data file at path in its own frame of the open image
	public void run(String path){
		ImagePlus imp=WindowManager.getCurrentImage();
		if(imp==null){
			IJ.error("MTrackJ", "No image open");
			return;
		}
		Overlay overlay=new Overlay();
		int tracks=0;
		try (BufferedReader reader=new BufferedReader(new FileReader(path))) {
			for(String line; (line=reader.readLine())!=null; ){
				// Point id x y z t ..., with t counted from 1
				String[] f=line.trim().split("\\s+");
				if(f[0].equals("Track"))tracks++;
				else if(f[0].equals("Point")){
					PointRoi point=new PointRoi(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
					point.setPosition(imp.getStackIndex(1, 1, (int)Double.parseDouble(f[5])));
					overlay.add(point);
				}
			}
		} catch (IOException|RuntimeException e) {
			IJ.error("MTrackJ", "Unable to read "+path);
			return;
		}
		imp.setOverlay(overlay);
		IJ.showStatus("MTrackJ: "+tracks+" tracks, "+overlay.size()+" points loaded");
	}
}
