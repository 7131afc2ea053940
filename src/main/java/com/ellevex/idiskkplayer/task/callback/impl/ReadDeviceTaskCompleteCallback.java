/*
 * Fills a device card row once a device read finishes. It animates a usage bar to the device's use
 * rate and writes three labelled capacity lines. It then shows the content state and wires a click
 * that opens the file menu page. The click first checks the all-files storage permission and
 * requests it when missing, so the page opens only once that permission is granted.
 */
package com.ellevex.idiskkplayer.task.callback.impl;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.XXPermissions;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.annotation.TypeOf;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.fragment.home.HomeFragment;
import com.ellevex.idiskkplayer.fragment.menu.MenuFileFragment;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.ellevex.idiskkplayer.task.callback.AbstractTaskCompleteCallback;
import com.ellevex.idiskkplayer.task.callback.ITaskCompleteCallback;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;
import com.xuexiang.xutil.resource.ResUtils;

@TypeOf(name = HomeFragment.class)
public class ReadDeviceTaskCompleteCallback extends AbstractTaskCompleteCallback implements ITaskCompleteCallback {

    @Override
    public void updateView(RecyclerViewHolder holder, Fragment fragment, StatefulLayout statefulLayout, DeviceInfo deviceInfo) {

        HorizontalProgressView hpv_language = holder.findViewById(R.id.hpv_language);
        // The fragment is cast to the bar's update listener, so any fragment passed here must
        // implement it or this line throws ClassCastException.
        hpv_language.setProgressViewUpdateListener((HorizontalProgressView.HorizontalProgressUpdateListener) fragment);
        // The rate is a whole percent; intValue unboxes it.
        int rate = deviceInfo.getUseRate().intValue();
        // The end value is set before the animation starts, since the animation runs toward it; a
        // rate of 42 animates the bar up to 42.
        hpv_language.setEndProgress(rate);
        hpv_language.startProgressAnimation();
        // Each line is the label, a colon, then the value's text, so a label "Total" with a value
        // "64GB" gives "Total:64GB".
        holder.text(R.id.tv_total_capacity, String.format("%s:%s", ResUtils.getString(R.string.label_home_total_capacity), deviceInfo.getTotalCapacity()));
        holder.text(R.id.tv_available_capacity, String.format("%s:%s", ResUtils.getString(R.string.label_home_canuse_capacity), deviceInfo.getCanUseCapacty()));
        holder.text(R.id.tv_used_capacity, String.format("%s:%s", ResUtils.getString(R.string.label_home_used_capacity), deviceInfo.getUseCapacty()));
        statefulLayout.showContent();
        holder.click(R.id.card_device_content, v -> {
            // Both branches cast the fragment to BaseFragment and pass the fourth entry of
            // grid_titles_entry in the page parameter.
            if (XXPermissions.isGranted(fragment.getContext(), "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                ((BaseFragment) fragment).openNewPage(MenuFileFragment.class, "title_name",  new PageParam(deviceInfo, ResUtils.getStringArray(R.array.grid_titles_entry)[3]));

            } else {
                XXPermissions.with(fragment)
                        .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                        .request((permissions, allGranted) -> {
                            // If the permission is denied, nothing happens and the card stays on
                            // the current page.
                            if (allGranted) {
                                ((BaseFragment) fragment).openNewPage(MenuFileFragment.class, "title_name",  new PageParam(deviceInfo, ResUtils.getStringArray(R.array.grid_titles_entry)[3]));

                            }
                        });
            }
        });

    }
}
