/*
 * Stand-in for the Facebook SDK's LikeView, which can only reach Facebook: a like button whose tap
 * starts Facebook's like dialog for result. The result (liked or not) is supplied by whoever plays
 * the user at Facebook and reaches the activity's onActivityResult.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.login.LoginManager;

public class LikeView extends Button {
    public static final int LIKE_REQUEST_CODE = 64207;
    private String objectId;

    public enum ObjectType {
        PAGE
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Like");
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginManager.LOGIN_ACTION).setPackage("com.facebook.katana")
                        .putExtra("com.facebook.platform.protocol.PROTOCOL_ACTION", "com.facebook.platform.action.request.LIKE_DIALOG")
                        .putExtra("object_id", objectId);
                activity().startActivityForResult(intent, LIKE_REQUEST_CODE);
            }
        });
    }

    public void setObjectIdAndType(String objectId, ObjectType objectType) {
        this.objectId = objectId;
    }

    private Activity activity() {
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
