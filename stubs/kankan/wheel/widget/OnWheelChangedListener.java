// Stand-in for the android-wheel library's OnWheelChangedListener
// (kankan.wheel.widget.OnWheelChangedListener).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	/** Called when the current item of the wheel changes. */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
