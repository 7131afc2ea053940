/*
 * Builds the home screen as one RecyclerView whose VirtualLayoutManager stacks three sub-adapters
 * held by a DelegateAdapter: a three-column grid of feature items, a card for the inside device
 * and a card for the external device. Tapping a grid item first makes sure storage-management
 * permission is granted, then branches on its position: position 5 takes a camera capture and
 * moves it to the external device, position 4 needs the external device plus contacts permissions,
 * and any other position opens the page named by the item. The external card's holder and stateful
 * layout are kept in fields so that a String posted on the default EventBus can re-run the
 * external device read later. EventBus registration is made at the end of initViews and removed in
 * onDestroy.
 */
package com.ellevex.idiskkplayer.fragment.home;

import android.Manifest;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.hjq.permissions.XXPermissions;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.delegate.SimpleDelegateAdapter;
import com.ellevex.idiskkplayer.adapter.base.delegate.SingleDelegateAdapter;
import com.ellevex.idiskkplayer.consts.AppConst;
import com.ellevex.idiskkplayer.core.BaseFragment;
import com.ellevex.idiskkplayer.databinding.FragmentNewsBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.fatscsi.UtilTool;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.GridAdapterItem;
import com.ellevex.idiskkplayer.task.ReadDeviceInfoTask;
import com.ellevex.idiskkplayer.utils.DemoDataProvider;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.XToastUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.progress.CircleProgressView;
import com.xuexiang.xui.widget.progress.HorizontalProgressView;
import com.xuexiang.xui.widget.statelayout.CustomStateOptions;
import com.xuexiang.xui.widget.statelayout.StatefulLayout;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(anim = CoreAnim.none)
public class HomeFragment extends BaseFragment<FragmentNewsBinding>
        implements HorizontalProgressView.HorizontalProgressUpdateListener,
        CircleProgressView.CircleProgressUpdateListener {

    /**
     * Combines the grid and the two device-card adapters; it is created in initViews and set on
     * the RecyclerView there.
     */
    DelegateAdapter delegateAdapter;

    /**
     * Set only when the external device card is bound, and read by onReceiveMsg; it stays null
     * until then.
     */
    StatefulLayout statefulLayout;
    /**
     * Holder of the external device card, captured at bind time so an EventBus message can start a
     * fresh read into the same views.
     */
    RecyclerViewHolder externalHolder;

    @Override
    protected FragmentNewsBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        // Passes false for attach-to-parent, leaving attachment of the returned root to the
        // fragment machinery.
        return FragmentNewsBinding.inflate(inflater, container, false);
    }

    @Override
    protected TitleBar initTitle() {
        // Returning null gives this page no title bar.
        return null;
    }

    @Override
    protected void initViews() {
        // DelegateAdapter needs a VirtualLayoutManager, since each sub-adapter brings its own
        // layout helper and the manager lays them out one after another.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(virtualLayoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // Caps the shared pool at ten recycled holders for view type 0.
        viewPool.setMaxRecycledViews(0, 10);

        // Three columns with 16 px top padding, 10 px between rows and no gap between columns.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setPadding(0, 16, 0, 0);
        gridLayoutHelper.setVGap(10);
        gridLayoutHelper.setHGap(0);

        SimpleDelegateAdapter<GridAdapterItem> gridAdapter = new SimpleDelegateAdapter<GridAdapterItem>
                (R.layout.adapter_common_grid_item, gridLayoutHelper, DemoDataProvider.getGridItems(getContext())) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, GridAdapterItem item) {
                if (item != null) {
                    RadiusImageView imageView = holder.findViewById(R.id.riv_item);
                    imageView.setCircle(true);
                    ImageLoader.get().loadImage(imageView, item.getIcon());
                    // Shows the first character of the title, so every grid title must be
                    // non-empty: substring(0, 1) throws on an empty one.
                    holder.text(R.id.tv_title, item.getTitle().toString().substring(0, 1));
                    holder.text(R.id.tv_sub_title, item.getTitle());
                    // The position used below is the adapter position captured when this item was
                    // bound, so the branches depend on the item order returned by
                    // DemoDataProvider.getGridItems.
                    holder.click(R.id.ll_container, v -> {
                        // Without MANAGE_EXTERNAL_STORAGE the permission is requested first and
                        // the chosen action runs only inside the callback; if the user refuses,
                        // the tap does nothing.
                        if (!XXPermissions.isGranted(getContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            XXPermissions.with(HomeFragment.this)
                                    .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                                    .request((permissions, allGranted) -> {
                                        if (allGranted) {
                                            // Same three-way dispatch as the already-granted
                                            // branch further down, repeated here because it can
                                            // only run once the grant callback arrives.
                                            if (position == 5) {
                                                if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
                                                    goCamera();
                                                } else {
                                                    XXPermissions.with(HomeFragment.this)
                                                            .permission(Manifest.permission.CAMERA)
                                                            .request((cameraPermissions, cameraGranted) -> {
                                                                if (cameraGranted) {
                                                                    goCamera();
                                                                }
                                                            });
                                                }
                                            } else if (position == 4){
                                                // A null device info for the external handle counts
                                                // as no external device attached, so the page is not
                                                // opened and an error toast is shown.
                                                if (ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(HomeFragment.this) == null) {
                                                    XToastUtils.error(getString(R.string.hint_connect_udisk_first));
                                                } else {
                                                    // isGranted with two permissions is true only if
                                                    // both are held; otherwise both are requested
                                                    // together and the page opens only when all are
                                                    // granted.
                                                    if (!XXPermissions.isGranted(getContext(), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
                                                        XXPermissions.with(HomeFragment.this)
                                                                .permission(Manifest.permission.READ_CONTACTS)
                                                                .permission(Manifest.permission.WRITE_CONTACTS)
                                                                .request((contactsPermissions, contactsGranted) -> {
                                                                    if (contactsGranted) {
                                                                        try {
                                                                            // The page class is loaded by the fully qualified
                                                                            // name stored on the item; a name that does not
                                                                            // resolve ends in a toast and a log line rather than
                                                                            // a crash.
                                                                            Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                                                            openNewPage(targetFragment, "title_name", item.getTitle());
                                                                        } catch (ClassNotFoundException e) {
                                                                            XToastUtils.toast("系统错误");
                                                                            Log.e(getTag(), e.getMessage());
                                                                        }
                                                                    }
                                                                });
                                                    } else {
                                                        try {
                                                            Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                                            openNewPage(targetFragment, "title_name", item.getTitle());
                                                        } catch (ClassNotFoundException e) {
                                                            XToastUtils.toast("系统错误");
                                                            Log.e(getTag(), e.getMessage());
                                                        }
                                                    }
                                                }
                                            } else {
                                                try {
                                                    Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                                    openNewPage(targetFragment, "title_name", item.getTitle());
                                                } catch (ClassNotFoundException e) {
                                                    XToastUtils.toast("系统错误");
                                                    Log.e(getTag(), e.getMessage());
                                                }
                                            }
                                        }
                                    });
                        } else {
                            // Storage permission is already held, so the action for this position
                            // runs at once, asking only for any further permission it needs.
                            if (position == 5) {
                                if (XXPermissions.isGranted(getContext(), Manifest.permission.CAMERA)) {
                                    goCamera();
                                } else {
                                    XXPermissions.with(HomeFragment.this)
                                            .permission(Manifest.permission.CAMERA)
                                            .request((permissions, allGranted) -> {
                                                if (allGranted) {
                                                    goCamera();
                                                }
                                            });
                                }
                            } else if (position == 4){
                                // Same external-device check as in the grant callback; the return
                                // ends this click handler before any contacts permission is
                                // requested.
                                if (ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(HomeFragment.this) == null) {
                                    XToastUtils.error(getString(R.string.hint_connect_udisk_first));
                                    return;
                                }
                                if (!XXPermissions.isGranted(getContext(), Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)) {
                                    XXPermissions.with(HomeFragment.this)
                                            .permission(Manifest.permission.READ_CONTACTS)
                                            .permission(Manifest.permission.WRITE_CONTACTS)
                                            .request((permissions, allGranted) -> {
                                                if (allGranted) {
                                                    try {
                                                        Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                                        openNewPage(targetFragment, "title_name", item.getTitle());
                                                    } catch (ClassNotFoundException e) {
                                                        XToastUtils.toast("系统错误");
                                                        Log.e(getTag(), e.getMessage());
                                                    }
                                                }
                                            });
                                } else {
                                    try {
                                        Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                        openNewPage(targetFragment, "title_name", item.getTitle());
                                    } catch (ClassNotFoundException e) {
                                        XToastUtils.toast("系统错误");
                                        Log.e(getTag(), e.getMessage());
                                    }
                                }
                                return;
                            } else {
                                // Every position other than 4 and 5 opens its page directly,
                                // passing the item title under the key "title_name".
                                try {
                                    Class<?> targetFragment = Class.forName(item.getFragmentClassName());
                                    openNewPage(targetFragment, "title_name", item.getTitle());
                                } catch (ClassNotFoundException e) {
                                    XToastUtils.toast("系统错误");
                                    Log.e(getTag(), e.getMessage());
                                }
                            }
                        }
                    });
                }
            }
        };

        //内部空间
        SingleDelegateAdapter inSingleAdapter = new SingleDelegateAdapter(R.layout.layout_device_card) {
            // Runs on each bind, so each rebind of this card starts a new ReadDeviceInfoTask for
            // the inside device, which fills the holder and its stateful layout.
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_device_name, R.string.label_home_inside_name);
                RadiusImageView ivDevIcon = holder.findViewById(R.id.iv_dev_ico);
                ImageLoader.get().loadImage(ivDevIcon, R.drawable.phone_explore_share_disk_icon_enable);
                StatefulLayout statefulLayout = holder.findViewById(R.id.ll_stateful);
                new ReadDeviceInfoTask(holder, statefulLayout, HomeFragment.this).execute(EnumDeviceType.inside);
            }
        };

        //外部设备
        SingleDelegateAdapter outSingleAdapter = new SingleDelegateAdapter(R.layout.layout_device_card) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                // Stored before anything else so onReceiveMsg can reach this card; the
                // statefulLayout field is assigned just below for the same reason.
                externalHolder = holder;
                holder.text(R.id.tv_device_name, R.string.label_home_external_name);
                RadiusImageView ivDevIcon = holder.findViewById(R.id.iv_dev_ico);
                ImageLoader.get().loadImage(ivDevIcon, R.drawable.ic_ustorage_enable);
                statefulLayout = holder.findViewById(R.id.ll_stateful);
                // The external card starts in a custom "no device" state; its button launches
                // ReadDeviceInfoTask for the external device into the same holder and layout.
                statefulLayout.showCustom(new CustomStateOptions()
                        .message(getString(R.string.tip_none_device))
                        .buttonText(getString(R.string.but_home_refresh))
                        .buttonClickListener(v -> {
                            new ReadDeviceInfoTask(holder, statefulLayout, HomeFragment.this).execute(EnumDeviceType.external);
                        }));
            }
        };

        // Sub-adapters are shown in the order they are added: grid first, then the inside card,
        // then the external card.
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(gridAdapter);
        delegateAdapter.addAdapter(inSingleAdapter);
        delegateAdapter.addAdapter(outSingleAdapter);
        binding.recyclerView.setAdapter(delegateAdapter);
        // Registered after the adapters are set up; onDestroy undoes this registration, and
        // onReceiveMsg is the subscriber it enables.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread for any String posted to the default bus; the text itself is
     * ignored, and it only triggers a re-read of the external device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(String msg) {
        // Both fields are null until the external card has been bound once, and nothing is read
        // before that.
        if (statefulLayout != null && externalHolder != null)
            new ReadDeviceInfoTask(externalHolder, statefulLayout, HomeFragment.this).execute(EnumDeviceType.external);
    }

    /**
     * The progress callbacks below are required by the two listener interfaces this fragment
     * implements; their bodies do no work.
     */
    @Override
    public void onHorizontalProgressStart(View view) {

    }

    @Override
    public void onHorizontalProgressUpdate(View view, float progress) {

    }

    @Override
    public void onHorizontalProgressFinished(View view) {
        view.getId();
    }

    @Override
    public void onCircleProgressStart(View view) {

    }

    @Override
    public void onCircleProgressUpdate(View view, float progress) {

    }

    @Override
    public void onCircleProgressFinished(View view) {

    }

    /**
     * Reached from both camera branches of the grid click, so the external-device check lives here
     * once instead of in each caller.
     */
    private void goCamera() {
        if (ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(HomeFragment.this) == null) {
            XToastUtils.error(getString(R.string.hint_connect_udisk_first));
            return;
        }
        // Opens the camera for every media type, with video recording capped at 600 seconds;
        // cancelling leaves onCancel with nothing to do.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofAll())
                .setRecordVideoMaxSecond(600)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Target directories on the SDK side are made in parent-to-child order
                        // before any copy starts, including a subfolder named after the device
                        // model from Build.MODEL.
                        UtilTool.getInstance().getSdk().makeDir("0:/Camera/");
                        UtilTool.getInstance().getSdk().makeDir("0:/Camera/" + Build.MODEL);
                        UtilTool.getInstance().getSdk().makeDir(AppConst.PHOTO_BACKUP_PATH);
                        UtilTool.getInstance().getSdk().makeDir(AppConst.VIDEO_BACKUP_PATH);
                        // Each captured item is sorted by FileUtil.isImg: images go to the photo
                        // backup path, and everything else, including videos, goes to the video
                        // backup path.
                        for (LocalMedia localMedia : result) {
                            if (FileUtil.isImg(localMedia.getRealPath())) {
                                FileUtil.deviceToUDisk(localMedia.getRealPath(), AppConst.PHOTO_BACKUP_PATH, (status, path) -> {
                                    // The local capture is deleted only when the copy callback
                                    // reports status 100; on any other status the local file stays
                                    // where it is.
                                    if (status == 100) {
                                        FileUtil.deleteFile(new File(localMedia.getRealPath()));
                                    }
                                });
                            } else {
                                FileUtil.deviceToUDisk(localMedia.getRealPath(), AppConst.VIDEO_BACKUP_PATH, (status, path) -> {
                                    if (status == 100) {
                                        FileUtil.deleteFile(new File(localMedia.getRealPath()));
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

}
