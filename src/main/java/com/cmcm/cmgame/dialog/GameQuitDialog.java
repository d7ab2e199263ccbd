/*
 * Shows a quit-confirmation dialog that offers recommended games and an ad. The constructor fixes
 * the display style and the game list, onCreate inflates the layout and builds the views, and show
 * sizes the window and reports the display. Picking a game, quitting, cancelling or closing all
 * end in dismiss, which destroys the ad. Every action except the close button is reported through
 * GameReporter along with the style, and quit or game start is then handed to the QuitListener.
 */
package com.cmcm.cmgame.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.cmcm.cmgame.AdManager;
import com.cmcm.cmgame.GameCardView;
import com.cmcm.cmgame.GameListView;
import com.cmcm.cmgame.GameStartListener;
import com.cmcm.cmgame.R;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.report.GameReporter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.CmGameCache;
import unnamed.ScreenUtils2;

public class GameQuitDialog extends Dialog implements View.OnClickListener {

    public interface QuitListener {
        void onQuit();

        void onGameStart(String gameId);
    }

    private TextView cancelButton;
    private TextView quitButton;
    private ImageView closeButton;
    private ViewGroup recommendLayout;
    private TextView recommendTip;
    private ViewGroup adContainer;

    // 推荐游戏的展示样式，取值 1 或 2
    private int gameType;
    private List<String> gameIds;

    private QuitListener listener = null;
    private String reportTag = "";
    private String adPlacement = "";

    /**
     * Used only by the public constructor, which always passes the platform dialog theme.
     */
    private GameQuitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public GameQuitDialog(Context context, int gameType, List<String> gameIds,
            String reportTag, String adPlacement, QuitListener listener) {
        this(context, android.R.style.Theme_Dialog);
        // Defaults to style 1, so any value other than 1 or 2 falls back to the list view.
        this.gameType = 1;
        // The caller's list is copied into a fresh list, so a null or empty argument leaves an
        // empty list, and later changes to the argument do not reach the dialog.
        this.gameIds = new ArrayList<>();
        if (gameType == 1 || gameType == 2) {
            this.gameType = gameType;
        }
        if (gameIds != null && !gameIds.isEmpty()) {
            this.gameIds.addAll(gameIds);
        }
        this.listener = listener;
        this.reportTag = reportTag;
        this.adPlacement = adPlacement;
    }

    private void setDialogWidth() {
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Width is 83% of the screen; for example, 0.83 × 1080 = 896.4 is cast down to 896.
            // Height follows the content.
            windowParams.width = (int) (0.83 * ScreenUtils2.getScreenWidth(this.getContext()));
            windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(windowParams);
        }
    }

    private void bindClickListeners() {
        this.cancelButton.setOnClickListener(this);
        this.quitButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    private void addGameView() {
        ViewGroup gameView = null;
        // The constructor only ever stores 1 or 2, so one branch always runs; the null check below
        // guards the case where neither matches.
        switch (gameType) {
            case 1: {
                GameListView gameListView = new GameListView(getContext());
                gameListView.setShowData(this.gameIds);
                gameView = gameListView;
                gameListView.setGameStartListener(new GameStartListener() {
                    @Override
                    public void onGameStart(String id) {
                        /* 上报点击行为 */
                        GameInfo gameInfo = CmGameCache.findGameById(id);
                        if (gameInfo != null) {
                            GameReporter reporter = new GameReporter();
                            // Action 2 carries the game's name and is skipped when the id is not
                            // in the cache; dismiss still runs.
                            reporter.report((byte) 2, (byte) gameType, gameInfo.getName());
                        }
                        // Dismiss comes before notifying, so the ad is destroyed and the dialog
                        // closed before the listener is told.
                        dismiss();
                        if (listener != null) {
                            listener.onGameStart(id);
                        }
                    }
                });
                break;
            }
            case 2: {
                GameCardView gameCardView = new GameCardView(getContext());
                gameCardView.setShowData(this.gameIds);
                gameView = gameCardView;
                gameCardView.setGameStartListener(new GameStartListener() {
                    @Override
                    public void onGameStart(String id) {
                        /* 上报点击行为 */
                        GameInfo gameInfo = CmGameCache.findGameById(id);
                        if (gameInfo != null) {
                            GameReporter reporter = new GameReporter();
                            // Same reporting and dismiss order as the list style.
                            reporter.report((byte) 2, (byte) gameType, gameInfo.getName());
                        }
                        dismiss();
                        if (listener != null) {
                            listener.onGameStart(id);
                        }
                    }
                });
                break;
            }
        }
        if (gameView != null) {
            recommendLayout.addView(gameView);
        }
    }

    private void initViews() {
        // Runs after setContentView in onCreate, since these lookups return null before the layout
        // is set.
        cancelButton = findViewById(R.id.cmgame_sdk_tv_cancel_btn);
        quitButton = findViewById(R.id.cmgame_sdk_tv_quit_btn);
        closeButton = findViewById(R.id.cmgame_sdk_iv_close_btn);
        recommendLayout = findViewById(R.id.cmgame_sdk_game_recommend_layout);
        recommendTip = findViewById(R.id.cmgame_sdk_tv_tv_recommend_tip);
        // 添加数据
        addGameView();
        // 推荐游戏提示语
        recommendTip.setText(Html
                .fromHtml(getContext().getResources().getString(R.string.cmgame_sdk_label_game_recommend)));
        // 退出、继续游戏按钮背景
        cancelButton.setBackgroundDrawable(ResourcesCompat.getDrawable(
                getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_cancel_2_selector, null));
        quitButton.setBackgroundDrawable(ResourcesCompat.getDrawable(
                getContext().getResources(), R.drawable.cmgame_sdk_bg_quit_confirm_2_selector, null));
        // 退出、继续游戏按钮文字颜色
        cancelButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_yellow));
        quitButton.setTextColor(ContextCompat.getColor(getContext(), R.color.cmgame_sdk_game_red));

        adContainer = findViewById(R.id.cmgame_sdk_ad_container);
        // Loads the ad into its container with the report tag and placement given to the
        // constructor; dismiss destroys it.
        AdManager.getInstance().showAd(adContainer, reportTag, adPlacement);
    }

    @Override
    public void dismiss() {
        // Every exit path in this class goes through here, so the ad is released whenever the
        // dialog closes this way.
        AdManager.getInstance().destroyAd();
        super.dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Quit reports action 3 and notifies the listener, cancel reports 4, and the close button
        // reports nothing; all three then dismiss.
        if (v.getId() == R.id.cmgame_sdk_tv_quit_btn) {
            GameReporter reporter = new GameReporter();
            reporter.report((byte) 3, (byte) gameType, reportTag);
            if (this.listener != null) {
                this.listener.onQuit();
            }
        } else if (v.getId() == R.id.cmgame_sdk_tv_cancel_btn) {
            GameReporter reporter = new GameReporter();
            reporter.report((byte) 4, (byte) gameType, reportTag);
        }

        this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getWindow() != null) {
            // Transparent, so only the layout's own background shows around the dialog's content.
            this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        this.setContentView(R.layout.cmgame_sdk_dialog_game_quit);
        this.initViews();
        this.bindClickListeners();
    }

    @Override
    public void show() {
        super.show();
        // Sized after super.show, once onCreate has set up the content, and the display is
        // reported as action 1 on every show.
        this.setDialogWidth();

        /* 上报行为数据 */
        GameReporter reporter = new GameReporter();
        reporter.report((byte) 1, (byte) gameType, reportTag);
    }
}
