/*
 * Single-method contract for filling one list row's views from a DeviceInfo, given the row holder,
 * its fragment and a state layout.
 */
package com.ellevex.idiskkplayer.task.callback;

import androidx.fragment.app.Fragment;

import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

public interface ITaskCompleteCallback {
    void updateView(RecyclerViewHolder holder, Fragment fragment, StatefulLayout statefulLayout, DeviceInfo info);
}
