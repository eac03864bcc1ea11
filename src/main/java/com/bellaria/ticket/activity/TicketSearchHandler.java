/*
 * Fills the ticket search page from reply 512. Parsed TicketSearchBean data shows the notice when
 * it has text. It also fills up to four image and title slots from the advert list, each image
 * getting its own AdvClickListener, and then reveals the bottom block.
 */
package com.bellaria.ticket.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellaria.ticket.bean.TicketSearchBean;
import com.util.json.JsonParser2;

import java.util.List;

/**
 * Handles the search page data, message 512: the notice text and up to four adverts (picture,
 * title, link opened by AdvClickListener).
 */
class TicketSearchHandler extends Handler {
	final TicketSearchActivity activity;

	TicketSearchHandler(TicketSearchActivity activity, Callback callback) {
		super(callback);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 512:
			// A failed reply is not shown to the user; the page keeps its layout defaults.
			if (activity.isEmpty(msg.obj) || !activity.isRetOK(msg.obj)) {
				return;
			}
			activity.mSearchBean = JsonParser2.parseObject(msg.obj.toString(), TicketSearchBean.class);
			if (activity.mSearchBean == null) {
				return;
			}
			// The notice layout appears only when the text is non-empty.
			if (!activity.isEmpty(activity.mSearchBean.getInformation())) {
				activity.mInformation.setText(activity.mSearchBean.getInformation());
				activity.mTicketInformationLayout.setVisibility(View.VISIBLE);
			}
			List<TicketSearchBean.advlist> adverts = activity.mSearchBean.getAdvlist();
			if (adverts == null || adverts.isEmpty()) {
				return;
			}
			ImageView[] images = { activity.mImgFirst, activity.mImgSecond, activity.mImgThird, activity.mImgForth };
			TextView[] texts = { activity.mTexFirst, activity.mTexSecond, activity.mTexThird, activity.mTexForth };
			// Stops at the smaller of four slots and the advert count; with two adverts, slots
			// three and four keep their layout contents.
			for (int i = 0; i < images.length && i < adverts.size(); i++) {
				TicketSearchBean.advlist advert = adverts.get(i);
				activity.loadImage(advert.getImgUrl(), images[i]);
				texts[i].setText(advert.getTitle());
				images[i].setOnClickListener(new AdvClickListener(this, advert));
			}
			// Reached only when at least one advert was placed.
			activity.mTicketSearchBottom.setVisibility(View.VISIBLE);
			break;
		}
	}
}
