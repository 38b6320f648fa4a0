/*
 * Callback the splash view invokes after finishing its activity on timeout.
 */
package cz.norvaria.splash;

public interface IAfterSplashFinish {
	
	public void finishSplash();
	
}
