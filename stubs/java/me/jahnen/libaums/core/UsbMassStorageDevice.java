// Stand-in for libaums (me.jahnen.libaums): a USB mass-storage device that Android's UsbManager lists; its volume is the folder named by the system property "udisk.dir".
package me.jahnen.libaums.core;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jahnen.libaums.core.driver.BlockDeviceDriver;
import me.jahnen.libaums.core.driver.FileBlockDeviceDriver;
import me.jahnen.libaums.core.partition.Partition;
import me.jahnen.libaums.javafs.wrapper.fs.FileSystemWrapper;

public class UsbMassStorageDevice {
    /**
     * One block file per device name, kept for the whole run.
     */
    private static final Map<String, File> BLOCK_FILES = new HashMap<>();

    private final UsbManager usbManager;
    private final UsbDevice usbDevice;
    private List<Partition> partitions = Collections.emptyList();

    /**
     * The whole device's driver, set by init.
     */
    public BlockDeviceDriver blockDeviceDriver;

    private UsbMassStorageDevice(UsbManager usbManager, UsbDevice usbDevice) {
        this.usbManager = usbManager;
        this.usbDevice = usbDevice;
    }

    /**
     * The attached devices that have a mass-storage interface.
     */
    public static UsbMassStorageDevice[] getMassStorageDevices(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        List<UsbMassStorageDevice> devices = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                // Only the interface class is tested here, while libaums also requires the SCSI
                // transparent subclass and the bulk-only protocol.
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_MASS_STORAGE) {
                    devices.add(new UsbMassStorageDevice(usbManager, device));
                    break;
                }
            }
        }
        return devices.toArray(new UsbMassStorageDevice[0]);
    }

    public UsbDevice getUsbDevice() {
        return usbDevice;
    }

    /**
     * Opens the device: needs the user's permission and the volume folder. Makes one FAT32 partition.
     */
    public void init() throws IOException {
        if (!usbManager.hasPermission(usbDevice)) {
            throw new IOException("no permission for USB device " + usbDevice.getDeviceName());
        }
        String dir = System.getProperty("udisk.dir");
        if (dir == null || !new File(dir).isDirectory()) {
            throw new IOException("no medium: udisk.dir is not a folder");
        }
        File blocks;
        synchronized (BLOCK_FILES) {
            blocks = BLOCK_FILES.get(usbDevice.getDeviceName());
            if (blocks == null) {
                blocks = File.createTempFile("udisk-blocks", ".img");
                blocks.deleteOnExit();
                BLOCK_FILES.put(usbDevice.getDeviceName(), blocks);
            }
        }
        blockDeviceDriver = new FileBlockDeviceDriver(blocks);
        // There is always exactly one FAT32 partition over the udisk.dir folder, whatever the
        // block file holds, whereas libaums reads the partition table through the block driver and
        // detects each partition's file system.
        partitions = Collections.singletonList(new Partition(new FileSystemWrapper(new File(dir), "FAT32")));
    }

    public void close() {
        if (blockDeviceDriver instanceof FileBlockDeviceDriver) {
            try {
                ((FileBlockDeviceDriver) blockDeviceDriver).close();
            } catch (IOException ignored) {
                // already closed
            }
        }
        partitions = Collections.emptyList();
    }

    public List<Partition> getPartitions() {
        return partitions;
    }
}
