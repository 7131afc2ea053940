/*
 * Compares the phone's contacts, read from the inside device, with the backups on the external
 * device, and lists the local entries that have no backup. setDefaultRecViewData chains two
 * io-thread loads, local first and then external. On the main thread it computes unBackupList by
 * file name, then updates both counts, the button states and the list. The backup button writes
 * unBackupList through FileUtil.GenerateFiles on a worker thread and then reloads, so saved
 * entries drop out. The backup count opens InBackupAddressBookFragment. The first load happens
 * only when both contact permissions are granted.
 */
package com.ellevex.idiskkplayer.fragment.menu;

import android.Manifest;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.hjq.permissions.XXPermissions;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.adapter.base.quick.AddressBookAdapter;
import com.ellevex.idiskkplayer.adapter.base.quick.QuickViewHolder;
import com.ellevex.idiskkplayer.databinding.FragmentMenuAddressbookBinding;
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

import java.util.ArrayList;
import java.util.List;

@Page()
public class MenuAddressBookFragment extends BaseMenuFragment<FragmentMenuAddressbookBinding> {
    String title;
    private TitleBar titleBar;
    List<FileInfo> dataList = null;
    private PageParam pageParam;
    private TextView mTvSwitch;
    private AddressBookAdapter adapter=null;
    /**
     * Both devices are resolved on the caller's thread before the io work starts, and the
     * background listers then read them.
     */
    private DeviceInfo inside=null;
    private DeviceInfo external=null;
    /**
     * Holds the result of the latest load; it stays null until the first load completes and is
     * what the backup button writes out.
     */
    List<FileInfo> unBackupList;
    /**
     * isGranted is checked against both permissions together before the initial load.
     */
    String[] permissions = new String[]{
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };

    @Override
    protected FragmentMenuAddressbookBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container) {
        return FragmentMenuAddressbookBinding.inflate(inflater, container, false);
    }
    @Override
    protected void initArgs() {
        XRouter.getInstance().inject(this);
    }
    @Override
    protected TitleBar initTitle() {
        titleBar = super.initTitle();
        // Outside manage mode canNotBack returns false, so this always pops the page.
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
        return titleBar;
    }
    /**
     * In manage mode the left button shows select-all text with no icon; otherwise the back arrow
     * is restored and the text cleared.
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

    @Override
    protected void initViews() {
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        binding.recyclerView.setRecycledViewPool(viewPool);
        // This count button opens the restore page; it is enabled only when at least one backup
        // exists.
        binding.tvBackupSize.setOnClickListener(v->
                openNewPage(InBackupAddressBookFragment.class)
        );
        // The reload afterwards recomputes the diff, so entries just written disappear from the
        // list. No loading popup is shown while writing; the reload shows its own.
        binding.tvBackup.setOnClickListener(v->{
            new Thread(()->{
                FileUtil.GenerateFiles(unBackupList);
                // The page may have been left meanwhile; then there is nothing to reload.
                XUtil.runOnUiThread(()->{
                    if (isAdded()) setDefaultRecViewData();});
            }).start();
        });
        dataList = new ArrayList<>();
        initAdapter(R.layout.layout_addressbook_list);
        binding.recyclerView.setAdapter(adapter);
        // Without both permissions nothing is loaded, and the counts and list stay at their layout
        // defaults.
        if (XXPermissions.isGranted(getContext(),permissions)){
            setDefaultRecViewData();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return canNotBack();
        }else {
            return false;
        }
    }
    private Boolean canNotBack(){
        if (adapter.isManageMode()) {
            adapter.switchManageMode();
            refreshManageMode();
            return true;
        }
        return false;
    }
    /**
     * Loading the local list before the backup list makes both available in the inner subscriber
     * for the diff. If the external device is missing, an empty backup list is sent, so every
     * local entry counts as not backed up. An error at either stage only dismisses the popup.
     */
    private void setDefaultRecViewData(){
        loadingPopupView.show();
        inside= ServerProvide.getHandle(EnumDeviceType.inside).getDeviceInfo(this);
        external= ServerProvide.getHandle(EnumDeviceType.external).getDeviceInfo(this);
        Observable.create(emitter->{
            List<FileInfo> fileList= ServerProvide.getHandle(EnumDeviceType.inside).getAddressBook(inside);
            emitter.onNext(fileList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer) localList -> {
                    Observable.create(emitter->{
                        if (external!=null){
                            List<FileInfo> fileList= ServerProvide.getHandle(EnumDeviceType.external).getAddressBook(external);
                            emitter.onNext(fileList);
                        }else {
                            emitter.onNext(new ArrayList<FileInfo>());
                        }
                        emitter.onComplete();
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object backupList) throws Exception {
                                    // Enables the restore entry only when the external device
                                    // holds at least one backup file.
                                    binding.tvBackupSize.setEnabled(((List<FileInfo>)backupList).size()>0);
                                    // localList is captured from the outer stage. The diff matches
                                    // file names only, so content changes to a file with the same
                                    // name are not seen.
                                    unBackupList=getUnBackupList((List<FileInfo>)localList,(List<FileInfo>) backupList);
                                    binding.tvBackupSize.setText(String.format(getString(R.string.title_backup),((List<FileInfo>)backupList).size()));
                                    binding.tvUnBackupSize.setText(String.format(getString(R.string.title_backup),unBackupList.size()));
                                    binding.tvBackup.setEnabled(unBackupList.size()>0);
                                    // An empty diff, for example when every local entry already
                                    // has a backup, clears the list and shows the empty layout.
                                    if (unBackupList == null || unBackupList.isEmpty()) {
                                        adapter.setList(null);
                                        adapter.notifyDataSetChanged();
                                        adapter.setEmptyView(R.layout.msv_layout_empty_view);
                                    } else {
                                        adapter.setList(unBackupList);
                                        adapter.notifyDataSetChanged();
                                    }
                                    loadingPopupView.dismiss();
                                }
                            }, error -> loadingPopupView.dismiss());
                }, error -> loadingPopupView.dismiss());

    }
    // Entries of the local list whose file name is not in the backup list
    private List<FileInfo> getUnBackupList(List<FileInfo> localList,List<FileInfo> backupList){
        // Each local entry is checked against every backup name until one matches. For example,
        // local [a, b, c] against backup [b] gives [a, c]. Local duplicates that are not matched
        // are each kept.
        List<FileInfo> unBackupList=new ArrayList<>();
        for(int i=0;i<localList.size();i++){
            boolean isSave=false;
            for(int j=0;j<backupList.size();j++){
                if(localList.get(i).getFileName().equals(backupList.get(j).getFileName())) {
                    isSave=true;
                    break;
                }
            }
            if(!isSave){
                unBackupList.add(localList.get(i));
            }
        }
        return unBackupList;
    }
    private void initAdapter(int layoutId){
        adapter = new AddressBookAdapter(layoutId,new int[]{R.id.card_view}) {
            @Override
            protected void bindData(@NonNull QuickViewHolder holder, FileInfo item, int position) {
                holder.text(R.id.list_file_name,item.getFileName());
            }
        };
    }
    @Override
    protected String getPageTitle() {
        // Bundle.getString returns null when "title_name" holds a PageParam, so injection leaves
        // title null. In that case the same key is read as a Serializable PageParam and its title
        // is cached in the field. The result stays null if there is no bundle or no param.
        if (title == null) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                pageParam = (PageParam) bundle.getSerializable("title_name");
                if (pageParam != null) {
                    title = pageParam.getTitle();
                }
            }
        }
        return title;
    }

    @Override
    protected void initListeners() {

        // Switches the left button between the cancel-all and select-all string resources as the
        // overall selection changes.
        adapter.setOnAllSelectStatusChanged(new AddressBookAdapter.OnAllSelectStatusChangedListener() {
            @Override
            public void onAllSelectStatusChanged(boolean allSelect) {
                if (titleBar != null){
                    if (allSelect) {
                        titleBar.setLeftText(getString(R.string.tv_title_select_all_cancel));
                    } else{
                        titleBar.setLeftText(getString(R.string.tv_title_select_all));
                    }
                }
            }
        });
        // A long press outside manage mode starts it at the pressed row; returning true consumes
        // the press.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            if (!this.adapter.isManageMode()) {
                this.adapter.enterManageMode(position);
                refreshManageMode();
            }
            return true;
        });
        // Taps on a card change its selection only in manage mode and redraw the whole list.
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
     * Sets every given view id to the same enabled state.
     */
    private void editStatusChanged(boolean isEdit, int... viewIds) {
        for (int viewId : viewIds) {
            findViewById(viewId).setEnabled(isEdit);
        }
    }
    /**
     * Collects adapter items whose position is marked true; missing keys in the SparseBooleanArray
     * read as false, so those rows are left out.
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
}
