/*
 * Screen shown when a connection fails. Its OK button, the cancel icon in the title bar and the
 * back key all lead to MainActivity through startNewActivity. The title bar's left image is
 * hidden. A completed rename request posts a device-list refresh before the same hand-off to
 * MainActivity.
 */
package com.norvetec.elife.activity.connect;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.activity.MainActivity;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.eventbus.EventMessage;

public class ConnectFailedActivity extends ElActivity implements View.OnClickListener{


    @Override
    public void initView() {
        super.initView();
        TextView tvok = $(R.id.tv_ok);
        tvok.setOnClickListener(this);
        TitleBarLayout titleBarLayout = $(R.id.titleBar);
        // With the left image gone, the right-side cancel icon set below is the title bar's way
        // out.
        titleBarLayout.setLeftImageVisible(View.GONE);
        titleBarLayout.setRightImage(R.mipmap.icon_cancel);
        titleBarLayout.setRightImgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNewActivity(ConnectFailedActivity.this, MainActivity.class);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The id check means this listener ignores any view other than tv_ok.
        if (v.getId()==R.id.tv_ok){
            startNewActivity(ConnectFailedActivity.this, MainActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the default back handling never runs. Other keys
        // fall through to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            startNewActivity(ConnectFailedActivity.this, MainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCompleted(int requestCode) {
        super.onCompleted(requestCode);
        // Only request code DEVICE_RENAME, the code ConnectSuccessActivity uses for renaming, posts
        // REFRESH_DEVICE_LIST before leaving.
        if (requestCode == RequestAction.DEVICE_RENAME){
            sendEvent(new EventMessage(EventAction.REFRESH_DEVICE_LIST,null));
            startNewActivity(ConnectFailedActivity.this, MainActivity.class);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_connect_failed;
    }
}
