/*
 * Drives one feed ad button view holder through a series of binds on a single inflated layout,
 * checking what each ad type does on click. cell builds an ad of the given type with fixed
 * download, phone and form values, so each type finds the value it uses. The same holder is reused
 * throughout. It registers itself in the DependencyCenter on bind, is unbound once after the
 * download clicks, and must bring its button back after a bind with no ad. Each click that starts
 * an Activity is read back from the Activity's shadow, which consumes that intent.
 */
package com.evsaria.android.superb.m_ad.docker.part;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evsaria.android.superb.i_ad.bean.AdFeedCell;
import com.evsaria.android.superb.i_ad.bean.AdInfo;
import com.evsaria.android.superb.i_ad.bean.AdModel;
import com.evsaria.android.superb.m_ad.R;
import com.evsaria.android.superb.m_ad.docker.part.AdIdeaButtonPartViewHolder;
import com.evsaria.android.superb.m_ad.util.AdFormStatus;
import com.evsaria.android.superb.m_ad.view.AdBrowserActivity;
import com.evsaria.android.utils.DependencyCenter;
import com.evsaria.superb.dockerbase.context.DockerContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The feed ad's button: text, 3 s highlight, download start/pause, call, counsel page, form dialog, no ad, reuse after. */
@RunWith(RobolectricTestRunner.class)
public class AdIdeaButtonTest {

    private static AdFeedCell cell(String type) {
        AdModel ad = new AdModel();
        ad.setType(type);
        ad.setId(9);
        ad.setDownloadUrl("http://127.0.0.1/app.apk");
        ad.setPhoneNumber("10086");
        ad.setFormUrl("http://127.0.0.1/form");
        AdInfo info = new AdInfo();
        info.setAdModel(ad);
        AdFeedCell cell = new AdFeedCell();
        cell.setAdInfo(info);
        return cell;
    }

    @Test
    public void bindsHighlightsDownloadsCallsAndHidesWithoutAd() {
        // A bare Activity hosts the layout; setContentView attaches it to a window so visibility
        // and clicks behave as on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storage write permission is granted up front, because the download clicks follow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        View item = LayoutInflater.from(activity).inflate(R.layout.ad_feed_cell_idea_btn_part, null);
        activity.setContentView(item);
        DependencyCenter center = new DependencyCenter();
        AdIdeaButtonPartViewHolder holder = new AdIdeaButtonPartViewHolder(item, center);
        DockerContext context = new DockerContext(activity);
        View button = item.findViewById(R.id.ad_feed_cell_idea_btn);
        TextView text = item.findViewById(R.id.ad_tv_feed_cell_idea_btn_text);

        // Before activation the button text is the fallback string from resources.
        holder.bindData(context, cell(AdModel.TYPE_APP));
        assertEquals(holder, center.get(AdIdeaButtonPartViewHolder.class));
        assertEquals(activity.getString(R.string.ad_idea_button_fallback_text), text.getText().toString());
        // The highlight background becomes visible only once the main looper has advanced the 3 s.
        holder.scheduleActivation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, item.findViewById(R.id.ad_iv_feed_cell_idea_btn_bg_view).getVisibility());

        // Two clicks on an app ad toggle the label: the first sets the pause string, the second
        // the resume string.
        button.performClick();
        assertEquals(activity.getString(R.string.ad_download_pause), text.getText().toString());
        button.performClick();
        assertEquals(activity.getString(R.string.ad_download_resume), text.getText().toString());
        holder.unbind();

        // A click on an action ad starts ACTION_DIAL with a tel: URI built from the ad's phone
        // number.
        holder.bindData(context, cell(AdModel.TYPE_ACTION));
        button.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        // A counsel ad opens AdBrowserActivity with the ad's form URL as EXTRA_URL.
        holder.bindData(context, cell(AdModel.TYPE_COUNSEL));
        button.performClick();
        Intent counsel = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdBrowserActivity.class.getName(), counsel.getComponent().getClassName());
        assertEquals("http://127.0.0.1/form", counsel.getStringExtra(AdBrowserActivity.EXTRA_URL));

        // A form ad's dialog shows only after the main looper runs, hence the idle before the
        // checks.
        holder.bindData(context, cell(AdModel.TYPE_FORM));
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(AdFormStatus.isFormShowing());

        // A cell with no AdInfo hides the button; binding a real ad to the same holder must make
        // it visible again.
        holder.bindData(context, new AdFeedCell());
        assertEquals(View.GONE, button.getVisibility());
        holder.bindData(context, cell(AdModel.TYPE_ACTION));
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
