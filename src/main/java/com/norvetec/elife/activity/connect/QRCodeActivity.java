package com.norvetec.elife.activity.connect;

import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.model.QrCodeModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.network.IModel;
import com.ty.baselibrary.utils.Logw;

/**
 * Scans the device's QR code from the camera preview (NV21 frames, decoded inline) and looks the
 * code up like DeviceInputActivity does with a typed one. Extras: "tag" the can't-scan text,
 * "data" the scan tip.
 */
public class QRCodeActivity extends ElActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Preview size read when the camera opens; frames are width * height * 3 / 2 bytes of NV21.
     */
    private int width, height;
    /**
     * Set after a code is read, so later frames are ignored until the screen resumes or the code is
     * refused.
     */
    private boolean decoded;
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected int initLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView() {
        super.initView();
        ((TitleBarLayout) $(R.id.titleBar)).setBackFinish(this);
        ((TextView) $(R.id.tv_tip)).setText(getIntent().getStringExtra("data"));
        TextView tvInput = $(R.id.tv_input);
        tvInput.setText(getIntent().getStringExtra("tag"));
        tvInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(QRCodeActivity.this, DeviceInputActivity.class));
            }
        });
        ((SurfaceView) $(R.id.surface)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        decoded = false;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Logw.e(TAG, "camera: " + e);
            camera = null;
        }
        // No camera: the screen still offers the typed code.
        if (camera == null) {
            return;
        }
        Camera.Parameters params = camera.getParameters();
        params.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(params);
        Camera.Size size = camera.getParameters().getPreviewSize();
        width = size.width;
        height = size.height;
        camera.setDisplayOrientation(90);
        camera.setPreviewCallback(this);
        if (holder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e) {
            Logw.e(TAG, "preview: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        holder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (decoded || data == null || data.length < width * height) {
            return;
        }
        try {
            // The Y plane of NV21 is the grey image the reader needs.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)));
            decoded = true;
            HTTPHelper.getInstance().getQrCode(result.getText().trim(), RequestAction.DEVICE_QRCODE, this);
        } catch (ReaderException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
    }

    @Override
    public void onNext(IModel model, int requestCode) {
        super.onNext(model, requestCode);
        if (handleHttpData((BaseModel) model) && requestCode == RequestAction.DEVICE_QRCODE) {
            // Same as a typed code: the guide reads this model.
            Device.getInstance().setModel((QrCodeModel) model);
            startActivity(new Intent(this, ConnectGuideActivity.class));
        } else {
            decoded = false;
        }
    }

    @Override
    public void onError(int requestId, Throwable t) {
        super.onError(requestId, t);
        decoded = false;
    }
}
