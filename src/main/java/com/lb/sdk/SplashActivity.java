/*
 * Shows a splash image that fades in over two seconds, then opens the game's login activity and
 * closes itself. onCreate sets a layout that MResource looks up by name, and then appendAnimation
 * finds the image and attaches the fade. When the fade ends, startGameActivity launches the next
 * screen with a cross-fade.
 */
package com.lb.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lb.sdk.utils.MResource;

public class SplashActivity extends Activity {
    private final static String TAG = SplashActivity.class.getSimpleName();

    /**
     * Builds a single pass of fade-in from fully transparent to fully opaque; with a repeat count
     * of 0, the REVERSE repeat mode never takes effect.
     */
    private void appendAnimation(){
        //渐入
        AlphaAnimation alphaAnimation = new AlphaAnimation(0,1);
        //设置重复模式
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        //设置重复的次数
        alphaAnimation.setRepeatCount(0);//只播放一次
        //设置动画持续时间
        alphaAnimation.setDuration(2000);

        ImageView splashImg = findViewById(MResource.getIdByName(SplashActivity.this,"id","lb_splash_img"));
        // When the current layout has no view with this id, the image is taken from the first
        // child of its lb_splash_layout instead.
        if(splashImg == null){
            //如果取不到，从自定义的布局中获取对应的图片
            RelativeLayout relativeLayout = findViewById(MResource.getIdByName(SplashActivity.this,"id","lb_splash_layout"));
            // This fallback assumes lb_splash_layout exists and that its first child is an
            // ImageView; otherwise this line throws.
            splashImg = (ImageView)relativeLayout.getChildAt(0);
        }
        splashImg.setAnimation(alphaAnimation);
        // The end callback is the only thing that moves on from the splash, and the start and
        // repeat callbacks do nothing.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startGameActivity();
                // This is called after startActivity and finish, so the fade in and out applies to
                // the switch to the login screen.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startGameActivity(){
        try{
            // The target activity is resolved by name at runtime. If the class is missing, the
            // exception is caught and logged, and the splash screen stays open.
            Class<?> clazz = Class.forName("com.telnovo.warrior.mxtc.Login");
            Intent intent = new Intent(this, clazz);
            startActivity(intent);
            this.finish();
        }catch (Exception e){
            Log.e(TAG,"开启游戏Main界面错误");
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout ids are looked up by resource name, not through the generated R class.
        setContentView(MResource.getIdByName(SplashActivity.this,"layout","lb_splash"));

        appendAnimation();
    }
}
