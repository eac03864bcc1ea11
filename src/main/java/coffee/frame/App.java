package coffee.frame;

import android.app.Application;

/**
 * 应用基类. The single instance is kept from onCreate on, so code without a Context of its own
 * (ApiClient, beans, toasts) can reach the application through getInstance().
 */
public class App extends Application {

	private static App instance;

	// 商品是否可售
	private boolean salable = true;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public boolean isSalable() {
		return salable;
	}
}
