/*
 * Lists the address-book backup files on the external device and restores the ones the user
 * selects. setDefaultRecViewData fetches the list on an io thread and hands it to the
 * AddressBookAdapter on the main thread, also setting deviceInfo, which gates the restore button.
 * Manage mode is the adapter's multi-select state; it is entered from the title action or a long
 * press. refreshManageMode keeps the title bar in step with it: the left button selects all in
 * that mode and goes back otherwise. The restore button runs FileUtil.getBackAddressBook for each
 * selected file on a worker thread, then closes the page. initListeners needs the adapter that
 * initViews creates.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.os.Environment;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.quick.AddressBookAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentInBackupAddressbookBinding;
import com.ellevex.idiskkplayer.enums.EnumDeviceType;
import com.ellevex.idiskkplayer.handler.ServerProvide;
import com.ellevex.idiskkplayer.model.DeviceInfo;
import com.ellevex.idiskkplayer.model.FileInfo;
import com.ellevex.idiskkplayer.model.PageParam;
import com.ellevex.idiskkplayer.utils.FileUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xrouter.launcher.XRouter;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.XUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@Page()
public class InBackupAddressBookFragment extends BaseMenuFragment<FragmentInBackupAddressbookBinding> {
    String title;
    private TitleBar titleBar;
    List<FileInfo> dataList = null;
    private TextView mTvSwitch;
    private AddressBookAdapter adapter=null;
    /**
     * Null until the background load has looked up the external device; while it stays null,
     * tapping restore does nothing.
     */
    private DeviceInfo deviceInfo=null;
    private PageParam pageParam;
    private String tempPath = Environment.getExternalStorageDirectory() + File.separator + "FTXAb.txt";

    @Override
    protected FragmentInBackupAddressbookBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentInBackupAddressbookBinding.inflate(inflater, container, false);
    }

    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        // When manage mode is off, canNotBack always returns false, so this branch always leaves
        // the page.
        titleBar.setLeftClickListener(v->{
            if(adapter.isManageMode()){
                if(adapter.ismIsSelectAll()){
                    adapter.setSelectAll(false);
                }else {
                    adapter.setSelectAll(true);
                }
            }else {
                if(!canNotBack()){
                    popToBack();
                }
            }
        });
        // The returned TextView is kept so refreshManageMode can switch its label between the
        // "select more" text and cancel.
        mTvSwitch = (TextView) titleBar.addAction(new TitleBar.TextAction(getString(R.string.tv_title_select_more)) {
            @Override
            public void performAction(View view) {
                if (adapter == null) { return; }
                adapter.switchManageMode();
                refreshManageMode();
            }
        });
        return titleBar;
    }
    /**
     * Inside manage mode the left button becomes a text-only select-all button; outside it, the
     * back arrow returns and the text is cleared.
     */
    private void refreshManageMode() {
        if (mTvSwitch != null) {
            mTvSwitch.setText(getString(adapter.isManageMode() ? R.string.cancel : R.string.tv_title_select_more));
        }
        if(adapter.isManageMode()){
            titleBar.setLeftImageDrawable(null);
            titleBar.setLeftText(getString(R.string.tv_title_select_all));
        }else {
            titleBar.setLeftImageDrawable(
                    ResUtils.getDrawable(getContext(),R.drawable.xui_ic_navigation_back_white)
            );
            titleBar.setLeftText(null);
        }
    }

    /**
     * Walks the adapter data by position and keeps items whose index is marked true.
     * SparseBooleanArray.get returns false for missing keys, so unmarked rows drop out. For
     * example, three items with only {1: true} give [item 1].
     */
    private List<FileInfo> getSelectList(){
        SparseBooleanArray modeArray=adapter.getmSparseArray();
        List<FileInfo> original=adapter.getData();
        List<FileInfo> selectList=new ArrayList<>();
        for(int i=0;i<original.size();i++){
            if(modeArray.get(i)) {
                selectList.add(original.get(i));
            }
        }
        return selectList;
    }
    @Override
    protected void initViews() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // A tap without a device lookup result is ignored, so no loading popup is left open.
        binding.tvBackup.setOnClickListener(v->{
            if(deviceInfo==null){
                return;
            }
            loadingPopupView.show();
            // Each restore call runs off the main thread; only the popup dismissal and page pop go
            // back to the UI thread.
            new Thread(()->{
                List<FileInfo> selectList=getSelectList();
                for(FileInfo fileInfo:selectList){
                    FileUtil.getBackAddressBook(fileInfo.getFileName());
                }
                // The page may have been left meanwhile; then there is nothing to close.
                XUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isAdded()) return;
                        loadingPopupView.dismiss();
                        popToBack();
                    }
                });
            }).start();
        });
        dataList = new ArrayList<>();
        initAdapter(R.layout.layout_addressbook_list);
        binding.recyclerView.setAdapter(adapter);
        setDefaultRecViewData();
    }
    /**
     * Back is consumed only when it closes manage mode; otherwise false lets the default back
     * handling run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return canNotBack();
        }else {
            return false;
        }
    }
    /**
     * Returns true once it has left manage mode and refreshed the title, which tells callers the
     * back action is used up.
     */
    private Boolean canNotBack(){
        if (adapter.isManageMode()) {
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }
        return false;
    }
    /**
     * The device lookup and file listing both run on the io scheduler, and the result is applied
     * on the main thread. If no device is found, an empty list is sent, so the empty view is
     * shown. On error the popup is only dismissed and the list is left unchanged.
     */
    private void setDefaultRecViewData(){
        loadingPopupView.show();

        Observable.create(emitter->{
            deviceInfo= ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);
            if(deviceInfo!=null){
                List<FileInfo> fileList=ServerProvide.getHandle(EnumDeviceType.external).getAddressBook(deviceInfo);
                emitter.onNext(fileList);
            }else {
                emitter.onNext(new ArrayList<FileInfo>());
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object result) throws Exception {
                        // Null or empty results clear the list and install the empty layout; any
                        // other result replaces the adapter data.
                        if (result == null || ((List)result).isEmpty()) {
                            adapter.setList(null);
                            adapter.notifyDataSetChanged();
                            adapter.setEmptyView(R.layout.msv_layout_empty_view);
                        } else {
                            adapter.setList((List<FileInfo>) result);
                            adapter.notifyDataSetChanged();
                        }
                        Log.e("AddressBookLog","完成2  thread ="+Thread.currentThread());
                        loadingPopupView.dismiss();
                    }
                }, error -> loadingPopupView.dismiss());

    }
    private void initAdapter(int layoutId){
        // card_view is the id passed to the adapter here, and it is the one the child-click
        // handler in initListeners matches on.
        adapter = new AddressBookAdapter(layoutId,new int[]{R.id.card_view}) {
            @Override
            protected void bindData(@NonNull QuickViewHolder holder, FileInfo item, int position) {
                holder.text(R.id.list_file_name,item.getFileName());
            }
        };
    }
    @Override
    protected void initListeners() {

        // Keeps the left button label in sync when all rows become selected or one is deselected;
        // the labels are fixed Chinese texts for cancel-all and select-all.
        adapter.setOnAllSelectStatusChanged(new AddressBookAdapter.OnAllSelectStatusChangedListener() {
            @Override
            public void onAllSelectStatusChanged(boolean allSelect) {
                if (titleBar != null){
                    if (allSelect) {
                        titleBar.setLeftText("取消全选");
                    } else{
                        titleBar.setLeftText("全选");
                    }
                }
            }
        });
        // The restore button is enabled only while the adapter reports its edit state, so an empty
        // selection cannot be restored.
        adapter.setEditStatusChangedListener(new AddressBookAdapter.OnSelectEditStatusChangedListener() {
            @Override
            public void onSelectEditStatusChanged (boolean isEdit){
                editStatusChanged(isEdit, R.id.tvBackup);
            }
        });
        // A long press outside manage mode enters it with the pressed row as the start. Returning
        // true keeps the press from also counting as a click.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!this.adapter.isManageMode()) {
                this.adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });
        // Taps change a row's selection only in manage mode; outside it, tapping a card has no
        // effect.
        adapter.setOnItemChildClickListener(
                ((adapter, view, position) ->{
                    if (view.getId() == R.id.card_view){
                        if(this.adapter.isManageMode()) {
                            this.adapter.updateSelectStatus(position);
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                }));
    }
    /**
     * Sets the enabled state of every given view id to the same value.
     */
    private void editStatusChanged(boolean isEdit, int... viewIds) {
        for (int viewId : viewIds) {
            findViewById(viewId).setEnabled(isEdit);
        }
    }
    @Override
    protected String getPageTitle() {
        return "还原备份";
    }

}
