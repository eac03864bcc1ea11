package com.bellaria.activity;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.widget.TextView;

import com.veldebex.activity.R;
import com.bellaria.activity.base.BaseActivity;
import com.bellaria.view.MyProgressIndicatorBar;

/**
 * 会员等级: the member's fame ("renown") on the bar of the six levels, whose thresholds come as
 * extras (registerNum, silverNum, goldNum, ptNum, diamondNum, crownNum). The bar fills up to the
 * fame, then the dot of the level reached is enlarged.
 */
public class MembershipActivity extends BaseActivity {

	/** Where the six level dots sit on a bar of PROGRESS_MAX (as MyProgressIndicatorBar draws them). */
	private static final int[] LEVEL_PROGRESS = { 0, 50, 110, 180, 260, 360 };

	private static final int PROGRESS_MAX = 360;

	MyProgressIndicatorBar myProgressIndicatorBar;

	/** Level reached, 1 注册会员 to 6 皇冠大使. */
	int position;

	private int renown;

	private int[] levels;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		renown = toInt(getIntent().getStringExtra("renown"));
		levels = new int[] { toInt(getIntent().getStringExtra("registerNum")),
				toInt(getIntent().getStringExtra("silverNum")), toInt(getIntent().getStringExtra("goldNum")),
				toInt(getIntent().getStringExtra("ptNum")), toInt(getIntent().getStringExtra("diamondNum")),
				toInt(getIntent().getStringExtra("crownNum")) };
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findViewById() {
		setContentView(R.layout.membership);
		super.findViewById();
		setCommonTitle("会员等级");
		myProgressIndicatorBar = (MyProgressIndicatorBar) findViewById(R.id.membership_progress_bar);
		TextView renownText = (TextView) findViewById(R.id.membership_renown);
		renownText.setText("当前名望值：" + renown);
	}

	@Override
	protected void processBiz() {
		myProgressIndicatorBar.setMax(PROGRESS_MAX);
		myProgressIndicatorBar.setMemberLelvel(levels[0], levels[1], levels[2], levels[3], levels[4], levels[5]);
		position = 1;
		for (int i = 1; i < levels.length; i++) {
			if (renown >= levels[i]) {
				position = i + 1;
			}
		}
		ValueAnimator animator = ValueAnimator.ofInt(0, progressOf(renown));
		animator.setDuration(1000);
		animator.addUpdateListener(new ProgressAnimatorUpdateListener(this));
		animator.addListener(new ProgressAnimatorListener(this));
		animator.start();
	}

	/**
	 * Fame between two thresholds lands between their dots in proportion; fame past the last
	 * threshold fills the bar.
	 */
	private int progressOf(int fame) {
		int level = position - 1;
		if (level >= levels.length - 1 || fame <= levels[level]) {
			return LEVEL_PROGRESS[level];
		}
		int span = levels[level + 1] - levels[level];
		return LEVEL_PROGRESS[level]
				+ (LEVEL_PROGRESS[level + 1] - LEVEL_PROGRESS[level]) * (fame - levels[level]) / span;
	}

	private static int toInt(String value) {
		try {
			return (int) Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}
}
