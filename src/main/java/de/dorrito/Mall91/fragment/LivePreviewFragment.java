/*
 * Shows a live camera preview that feeds frames to a barcode processor and warns when a scanned
 * code does not contain the expected domain string. onCreateView first observes the
 * activity-scoped StartScreenViewModel and finds the preview and overlay views. It then either
 * builds and starts the camera source or asks for the camera permission. The processor writes each
 * decoded value into viewModel.barcodeDetected; the observer on that value stops the preview and
 * shows an alert, and the alert's callback restarts the camera and clears the value. onResume
 * restarts the preview, onPause stops it, and onDestroy releases the camera source.
 */
package de.dorrito.Mall91.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.analytics.FirebaseAnalytics;

import de.dorrito.Mall91.R;
import de.dorrito.Mall91.barcode.BarcodeScanningProcessor;
import de.dorrito.Mall91.barcode.CameraSource;
import de.dorrito.Mall91.barcode.CameraSourcePreview;
import de.dorrito.Mall91.barcode.GraphicOverlay;
import de.dorrito.Mall91.util.SettingsUtil;
import de.dorrito.Mall91.util.Util;
import de.dorrito.Mall91.viewmodel.StartScreenViewModel;
import de.dorrito.Mall91.viewmodel.ViewModelFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

import timber.log.Timber;

public class LivePreviewFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
  /**
   * Obtained from the activity, so permissionsChanged and barcodeDetected are the activity-scoped
   * instances rather than ones owned by this fragment.
   */
  private StartScreenViewModel viewModel;
  private static final String TAG = "LivePreviewFragment";

  @Inject
  public ViewModelFactory viewModelFactory;

  @Inject
  public SettingsUtil settingsUtil;

  @Inject
  Util util;

  /**
   * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it and
   * re-checks the permission state instead.
   */
  private static final int PERMISSION_REQUESTS = 1;
  /**
   * The only model name createCameraSource acts on; any other name is just logged.
   */
  private static final String BARCODE_DETECTION = "Barcode Detection";

  /**
   * Stays null until camera permission is granted. It is reset to null when starting fails, so the
   * next createCameraSource call builds a fresh source.
   */
  private CameraSource cameraSource = null;
  private CameraSourcePreview preview;
  private GraphicOverlay graphicOverlay;

  public static LivePreviewFragment newInstance() {
    Bundle args = new Bundle();
    LivePreviewFragment fragment = new LivePreviewFragment();
    fragment.setArguments(args);
    return fragment;
  }


  public LivePreviewFragment() {
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_live_preview, container, false);

    // The view model must exist before createCameraSource runs below, because that method hands
    // viewModel.barcodeDetected to the processor.
    viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(StartScreenViewModel.class);
    viewModel.permissionsChanged.observe(getViewLifecycleOwner(), permissions -> {
      onPermissionsChanged();
    });

    // Empty values are skipped, so the "" written after the alert is dismissed does not raise
    // another alert. Any non-empty code lacking the domain string stops the preview and shows the
    // error.
    viewModel.barcodeDetected.observe(getViewLifecycleOwner(), barcode -> {
      String gutscheinDomain = getString(R.string.guthaben_fragen_domain);
      if (!StringUtils.isEmpty(barcode)) {
        if (!barcode.contains(gutscheinDomain)) {
          preview.stop();
          getActivity().runOnUiThread(this::onWrongDomain);
        }
      }
    });


    preview = view.findViewById(R.id.firePreview);
    if (preview == null) {
      Timber.d("Preview is null");

    }
    graphicOverlay = view.findViewById(R.id.fireFaceOverlay);
    if (graphicOverlay == null) {
      Timber.d("graphicOverlay is null");
    }

    ToggleButton facingSwitch = view.findViewById(R.id.facingSwitch);
    // Checked selects the front camera and unchecked the back camera; see onCheckedChanged.
    facingSwitch.setOnCheckedChangeListener(this);
    // Hide the toggle button if there is only 1 camera
    if (Camera.getNumberOfCameras() == 1) {
      facingSwitch.setVisibility(View.GONE);
    }

    // With the permission already present the camera starts at once. Otherwise it starts later
    // from onRequestPermissionsResult or onPermissionsChanged.
    if (allPermissionsGranted()) {
      createCameraSource(BARCODE_DETECTION);
      startCameraSource();
    } else {
      getRuntimePermissions();
    }


    return view;
  }


  /**
   * Creates the camera source only once, but attaches a new barcode processor on every call.
   * Repeated permission callbacks therefore reuse the source and replace its processor.
   */
  private void createCameraSource(String model) {
    // If there's no existing cameraSource, create one.
    if (cameraSource == null) {
      cameraSource = new CameraSource(getActivity(), graphicOverlay);
      // The facing switch maps its unchecked state to the same back camera.
      cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    // Any exception while attaching the processor is logged and swallowed, and cameraSource keeps
    // whatever state it reached.
    try {
      if (BARCODE_DETECTION.equals(model)) {
        Timber.tag(TAG).i("Using Barcode Detector Processor");
        BarcodeScanningProcessor processor = new BarcodeScanningProcessor();

        // The processor publishes decoded values here, and the onCreateView observer checks them.
        processor.setDetectionLiveData(viewModel.barcodeDetected);
        cameraSource.setMachineLearningFrameProcessor(processor);
      } else {
        Timber.tag(TAG).e("Unknown model: %s", model);
      }
    } catch (Exception e) {
      Timber.e("can not create camera source: %s", model);
    }
  }

  /**
   * Does nothing while cameraSource is null. On IOException the source is released and nulled, so
   * a later createCameraSource builds a new one.
   */
  private void startCameraSource() {
    if (cameraSource != null) {
      try {
        if (preview == null) {
          Timber.d("resume: Preview is null");

        }
        if (graphicOverlay == null) {
          Timber.d("resume: graphOverlay is null");
        }
        preview.start(cameraSource, graphicOverlay);
      } catch (IOException e) {
        Timber.e(e,"Unable to start camera source.");

        cameraSource.release();
        cameraSource = null;
      }
    }
  }


  @Override
  public void applyTheme() {
    //NOTHING TO DO
  }

  @Override
  public void onResume() {
    super.onResume();

    Timber.d("onResume");
    // Records the screen name and restarts the camera on every resume, which pairs with the
    // preview.stop() in onPause.
    FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "Barcode scanning", null);
    startCameraSource();
  }

  /**
   * Stops the camera.
   */
  @Override
  public void onPause() {
    super.onPause();
    // Only the preview stops here; the source is kept for onResume and released in onDestroy.
    preview.stop();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // The source is null here if the permission was never granted or if starting failed.
    if (cameraSource != null) {
      cameraSource.release();
    }
  }

  private String[] getRequiredPermissions() {
    return new String[]{Manifest.permission.CAMERA};
  }

  /**
   * Stops at the first missing permission; the result is true only when every required permission
   * is granted.
   */
  private boolean allPermissionsGranted() {
    for (String permission : getRequiredPermissions()) {
      if (isPermissionMissing(getActivity(), permission)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Collects only the permissions still missing; when none are missing, no request is made.
   */
  private void getRuntimePermissions() {
    List<String> allNeededPermissions = new ArrayList<>();
    for (String permission : getRequiredPermissions()) {
      if (isPermissionMissing(getActivity(), permission)) {
        allNeededPermissions.add(permission);
      }
    }

    if (!allNeededPermissions.isEmpty()) {
      // The request goes through the activity, so the result is delivered to the activity's
      // callback.
      ActivityCompat.requestPermissions(
              getActivity(), allNeededPermissions.toArray(new String[0]), PERMISSION_REQUESTS);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Ignores requestCode and the result arrays and re-checks the real permission state; if
    // permission is still missing, nothing starts.
    Timber.i("Permission granted!");
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (allPermissionsGranted()) {
      createCameraSource(BARCODE_DETECTION);
      startCameraSource();
    }
  }

  /**
   * Runs from the permissionsChanged observer and repeats the build-and-start step; repeating it
   * reuses an existing source.
   */
  public void onPermissionsChanged() {
    if (allPermissionsGranted()) {
      createCameraSource(BARCODE_DETECTION);
      startCameraSource();
    }
  }

  /**
   * Returns true unless checkSelfPermission reports PERMISSION_GRANTED, and logs the outcome of
   * each check.
   */
  private static boolean isPermissionMissing(Context context, String permission) {
    if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
      Timber.i("Permission granted: %s", permission);
      return false;
    }
    Timber.i("Permission NOT granted: %s", permission);
    return true;
  }

  /**
   * Stops and restarts the preview so the new facing takes effect. If cameraSource is null, the
   * facing is not set and startCameraSource returns without doing anything.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    Timber.d("Set facing");
    if (cameraSource != null) {
      if (isChecked) {
        cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
      } else {
        cameraSource.setFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
      }
    }
    preview.stop();
    startCameraSource();
  }

  private void onWrongDomain(){
    // The title comes from the translation lookup, with the string resource as its fallback; the
    // message always comes from resources.
    String title = settingsUtil.getTranslation(getContext(), "GENERAL_ERROR_TITLE", getString(R.string.error_general_title));
    String message = getContext().getString(R.string.error_wrong_gutschein_url);


	 // On dismissal the camera restarts and barcodeDetected is reset to "", a value the observer
	 // ignores.
	 util.showAlertMessage(
      getActivity(),
      title,
      message,
      () -> {
        startCameraSource();
        viewModel.barcodeDetected.setValue("");
      });

  }
}
