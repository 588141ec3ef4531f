package com.ralbetra.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

import com.ralbetra.dagger.DaggerAppComponent;
import com.ralbetra.dagger.MySharedPreferences;
import com.ralbetra.models.UploadInfoModel;
import com.ralbetra.util.JobScheduling;
import com.ralbetra.util.RalbeTraApplication;

import network.tasks.TrackingUploadStarter;

/**
 * Job that starts a data upload: the repository fetches a token and hands it to
 * TrackingUploadStarter.
 */
public class DataUploadJobService extends JobService {

  @Override
  public void onCreate() {
    super.onCreate();

    MySharedPreferences pref =
        ((DaggerAppComponent) ((RalbeTraApplication) getApplication()).appComponent).mySharedPreferencesProvider.get();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onStartJob(JobParameters params) {

    // Base URL given to every request this repository issues.
    UploadInfoModel uploadInfoModel = new UploadInfoModel.Builder("https://api.uploads.example/dataUpload/", getApplicationContext()).build();

    // The instance is not kept. Its work continues through authHandler, and nothing happens
    // without a network or a stored email.
    new APIRepository(uploadInfoModel, TrackingUploadStarter.INSTANCE);
    JobScheduling.scheduleDataUploadJob(getApplicationContext());

    // false: the upload goes on in the repository's own threads, and this class keeps no handle to
    // call jobFinished with, so the job is over once it has handed the work on.
    return false;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    return Service.START_NOT_STICKY;
  }

  @Override
  public boolean onStopJob(JobParameters params)
  {
    // false means the job is not retried after the system stops it.
    return false;
  }

}
