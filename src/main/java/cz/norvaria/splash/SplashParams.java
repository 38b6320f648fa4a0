package cz.norvaria.splash;

/**
 * What a SplashView shows: for how long, on which colour, which picture and how wide.
 */
public class SplashParams {
	/**
	 * Set only by the constructor and never changed, as there are no setters.
	 */
	private int timeout;
	private int color;
	private int imageId;
	private double ratio;

	/**
	 * @param timeout milliseconds before the splash finishes
	 * @param color background colour
	 * @param imageId raw resource of the picture
	 * @param ratio picture width as a part of the view width
	 */
	public SplashParams(int timeout, int color, int imageId, double ratio) {
		this.timeout = timeout;
		this.color = color;
		this.imageId = imageId;
		this.ratio = ratio;
	}

	public int getTimeout() {
		return timeout;
	}

	public int getColor() {
		return color;
	}

	public int getImageId() {
		return imageId;
	}

	public double getRatio() {
		return ratio;
	}
}
