package com.cyvenor.newbeeimpls.datacollect;

import com.cyvenor.newbee.NBApplication;
import com.cyvenor.newbee.bcal.datacollection.INBDataCollectService;
import com.cyvenor.newbee.bcal.log.NBLogService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The v1 analytics sink ("collectData"). The app names no collection host, so each report is kept
 * on the device: one JSON object per line in files/report/v1.log, in the order sent. The file
 * starts over once it passes 2 MiB.
 */
public class NewBeeCollectDataService implements INBDataCollectService {
    private static final long MAX_FILE_SIZE = 2L * 1024 * 1024;

    private final String mFileName;
    private final ExecutorService mWriter = Executors.newSingleThreadExecutor();

    public NewBeeCollectDataService() {
        this("v1.log");
    }

    protected NewBeeCollectDataService(String fileName) {
        mFileName = fileName;
    }

    @Override
    public void send(Map<String, Object> params) {
        String line = new JSONObject(params).toString();
        mWriter.execute(() -> append(line));
    }

    private void append(String line) {
        File file = new File(new File(NBApplication.getApp().getFilesDir(), "report"), mFileName);
        if (!file.getParentFile().isDirectory() && !file.getParentFile().mkdirs()) {
            return;
        }
        if (file.length() > MAX_FILE_SIZE && !file.delete()) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            NBLogService.e("CollectData", "report not kept: " + e.getMessage());
        }
    }

    @Override
    public void dispose() {
        mWriter.shutdown();
    }
}
