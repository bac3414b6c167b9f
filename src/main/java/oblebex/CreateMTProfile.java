package oblebex;

import atoms.MMParticle;

/**
 * Adds particle intensity profiles into image arrays in place. Positions are in pixels and may be
 * fractional.
 */
public class CreateMTProfile {

	public static void Gaussian2D( 
			// adds an oriented anisotropic Gaussian spot for the particle to the image
			MMParticle pt,
			double[][] Zim,
			double sigma_M,
			double sigma_m
	){
		// Both sides use sigma_M because the spot may point in any direction. With sigma_M 2 the
		// mask is 16x16 and covers offsets -8..7, about four sigma each way.
		int masksize_x = (int)Math.round(8*sigma_M);	 // size of the filter in x
		int masksize_y = (int)Math.round(8*sigma_M); // size of the filter in y

		int dimsy = Zim.length;		// size of the image in y
		int dimsx = Zim[0].length;	// size of the image in x
				
		float pX=pt.getX();
		float pY=pt.getY();
		float Vx=pt.getVx();
		float Vy=pt.getVy();
		// Keeps Vy/Vx finite when Vx is zero.
		if(Math.abs(Vx)<1e-8f)Vx=1e-8f;
		// atan gives fi in (-pi/2, pi/2), so only the axis counts: (Vx,Vy) and (-Vx,-Vy) give the
		// same spot.
		double fi = Math.atan(Vy/Vx);
		float pI = pt.getIntensity();
		
		for (int j = 0 ; j < masksize_y ; j++){
			for (int i = 0 ; i < masksize_x ; i++){							
					
				// Subtracting the fractional part moves the peak from the mask's pixel grid to the
				// sub-pixel position.
				double xx = i - masksize_x/2 - (pX-Math.round(pX));
				double yy = j - masksize_y/2 - (pY-Math.round(pY));
				double a1 = Math.pow((xx*Math.cos(fi)+yy*Math.sin(fi)),2);
				double a2 = Math.pow((xx*Math.sin(fi)-yy*Math.cos(fi)),2);
				double sigma_M2 = sigma_M*sigma_M;
				double sigma_m2 = sigma_m*sigma_m;
				// a1 lies along the direction and is scaled by sigma_M; a2 lies across it and is
				// scaled by sigma_m. At the centre R is 0, so the peak added is pI.
				double R = a1/2/sigma_M2 + a2/2/sigma_m2;

				// image coordinates of the mask pixel; pixels outside the image are skipped
				int y = Math.round(pY + j - masksize_y/2);
				int x = Math.round(pX + i - masksize_x/2);
				
				if(x>=0 && x<dimsx && y>=0 && y<dimsy){		
					Zim[y][x]+= pI*Math.exp(-R );
				}							
			}
		}
	}
	
	public static void asymGaussian2D( 
			// adds an oriented Gaussian spot with an exponential decay along its main axis to the image
			MMParticle pt,
			double[][] Zim,
			double sigma_M,
			double sigma_m
	){
		int masksize_x = (int)Math.round(6*sigma_M);	 // size of the filter in x
		int masksize_y = (int)Math.round(6*sigma_M); // size of the filter in y

		int dimsy = Zim.length;		// size of the image in y
		int dimsx = Zim[0].length;	// size of the image in x
				
		float pX=pt.getX();
		float pY=pt.getY();
		float Vx=pt.getVx();
		float Vy=pt.getVy();
		if(Math.abs(Vx)<1e-8f)Vx=1e-8f;
		// The angle keeps only the axis, so the decay below runs the same way for opposite
		// velocities.
		double fi = Math.atan(Vy/Vx);
		float pI = pt.getIntensity();
		
		for (int j = 0 ; j < masksize_y ; j++){
			for (int i = 0 ; i < masksize_x ; i++){							
					
				double xx = i - masksize_x/2 - (pX-Math.round(pX));
				double yy = j - masksize_y/2 - (pY-Math.round(pY));
				double a1 = Math.pow((xx*Math.cos(fi)+yy*Math.sin(fi)),2);
				double xxx=(xx*Math.cos(fi)+yy*Math.sin(fi));
				double a2 = Math.pow((xx*Math.sin(fi)-yy*Math.cos(fi)),2);
				double sigma_M2 = sigma_M*sigma_M;
				double sigma_m2 = sigma_m*sigma_m;
				double R = a1/2/sigma_M2 + a2/2/sigma_m2;

				// image coordinates of the mask pixel; pixels outside the image are skipped
				int y = Math.round(pY + j - masksize_y/2);
				int x = Math.round(pX + i - masksize_x/2);
				
				if(x>=0 && x<dimsx && y>=0 && y<dimsy){		
					// xxx is the signed coordinate along the axis. The extra factor is 60 at xxx =
					// -masksize_x/2 and falls by a factor of e every 2.5 pixels. With sigma_M 2
					// the mask is 12, and at the centre the factor is 60*exp(-6/2.5) ≈ 5.4.
					Zim[y][x]+= pI*Math.exp(-R )*60*Math.exp(-(xxx+(masksize_x/2))/2.5);
				}							
			}
		}
	}

	/**
	 * Zim is indexed [frame][z][y][x]. The z extent uses its own width sigma_z and is not rotated.
	 */
	public static void run( 
			// adds an oriented 3D Gaussian spot for the particle to the frame given by its q value
			MMParticle pt,
			double[][][][] Zim,
			double sigma_M,
			double sigma_m,
			double sigma_z
	){
		int masksize_x = (int)Math.round(6*sigma_M);	 // size of the filter in x
		int masksize_y = (int)Math.round(6*sigma_M); // size of the filter in y
		int masksize_z = (int)Math.round(6*sigma_z);	 // size of the filter in z
		
		int dimsz = Zim[0].length;	// size of the image in z
		int dimsy = Zim[0][0].length;		// size of the image in y
		int dimsx = Zim[0][0][0].length;	// size of the image in x
				
		float pX=pt.getX();
		float pY=pt.getY();
		float pZ=pt.getZ();
		
		double fi = Math.atan(pt.getVy()/pt.getVx());
		float ppIntensity = pt.getIntensity();
		
		for (int k = 0 ; k < masksize_z ; k++){
			for (int j = 0 ; j < masksize_y ; j++){
				for (int i = 0 ; i < masksize_x ; i++){							
					
					double xx = i - masksize_x/2 - (pX-Math.round(pX));
					double yy = j - masksize_y/2 - (pY-Math.round(pY));
					double zz = k - masksize_z/2 - (pZ-Math.round(pZ));
					double a1 = Math.pow((xx*Math.cos(fi)+yy*Math.sin(fi)),2);
					double a2 = Math.pow((xx*Math.sin(fi)-yy*Math.cos(fi)),2);
					double sigma_M2 = sigma_M*sigma_M;
					double sigma_m2 = sigma_m*sigma_m;
					double R = a1/2/sigma_M2 + a2/2/sigma_m2;
					double Rz=Math.pow(zz,2)/2/sigma_z/sigma_z;

					int z = Math.round(pZ + k - masksize_z/2);
					int y = Math.round(pY + j - masksize_y/2);
					int x = Math.round(pX + i - masksize_x/2);
					// The frame index is not range-checked and must lie within Zim.
					int t = (int)pt.getq();
					
					if(z>=0 && z<dimsz && x>=0 && x<dimsx && y>=0 && y<dimsy){		
						Zim[t][z][y][x]+= ppIntensity*Math.exp(-R)*Math.exp(-Rz);
					}							
				}
			}
		}
	}

}
