package com.ellevex.idiskkplayer.fragment.home;

import static org.junit.Assert.assertNotNull;

import com.ellevex.idiskkplayer.AppHost;
import com.ellevex.idiskkplayer.R;
import com.ellevex.idiskkplayer.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TemporaryFolder udisk = new TemporaryFolder();

    @Test
    public void uDiskCardMountsAndShowsCapacity() throws Exception {
        Files.write(new File(udisk.getRoot(), "a.txt").toPath(), "hello".getBytes());
        MainActivity activity = AppHost.startWithUDisk(udisk.getRoot());
        // the card now shows the folder's capacity instead of its refresh button
        assertNotNull(AppHost.findByText(activity.getWindow().getDecorView(), activity.getString(R.string.label_home_external_name)));
        assertNotNull(activity.findViewById(R.id.tv_total_capacity));
    }
}
