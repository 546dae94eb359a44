/*
 * Builds the games-and-commune part of a registration request on the select_commune_and_games
 * layout, then submits the static REGIST_DATA and leads the new user on. Selection state is kept
 * in static fields shared with other screens: GameList.tempList for games, Regist.COMMUNE_OBJ for
 * the commune, and CommuneList.selectedCommune for handing the current commune over. The required
 * order is onCreate to reset the state, then onResume after each picker screen to redraw it.
 * startRegist, run from next, copies it into the request; a successful reply caches the user,
 * saves the account name and sends a page-close broadcast.
 */
package com.ralviren.app.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralviren.app.R;
import com.ralviren.app.cache.UserCache;
import com.ralviren.app.net.NetworkAsyncTask;
import com.ralviren.app.net.request.API_Regist;
import com.ralviren.app.net.respons.API_Result;
import com.ralviren.app.net.respons.Login_Result;
import com.ralviren.app.utils.AccountSaveUtils;
import com.ralviren.app.utils.R_CommonUtils;

public class SelectInterest extends ZDMBaseActivity implements View.OnClickListener {
    /**
     * Has to be set elsewhere before this screen's next button is used, since startRegist fills in
     * its game and commune ids and sends this very object.
     */
    public static API_Regist REGIST_DATA = null;
    private ImageButton back;
    private Button next;
    private LinearLayout selectCommune;
    private LinearLayout selectGames;
    private LinearLayout gameContainer;
    private TextView communeName;
    private Context context;
    private AccountSaveUtils accountSaveUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_commune_and_games);
        context = this;
        /* 清理数据 */
        GameList.tempList.clear();
        if (GameList.aLL_GAMES != null)
            GameList.aLL_GAMES.clear();
        // Resetting both pickers' shared state means a new instance opens with empty selections,
        // not the ones from a previous pass.
        Regist.COMMUNE_OBJ = null;
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called each time the screen comes back to the front, which is when GameList or
        // CommuneList may have changed the shared picks.
        addGames();
        /* 显示默认选择俱乐部 */
        if (Regist.COMMUNE_OBJ != null)
            communeName.setText(Regist.COMMUNE_OBJ.commune);
    }

    private void init() {
        back = findViewById(R.id.back);
        next = findViewById(R.id.next);
        selectCommune = findViewById(R.id.show_select_commune);
        selectGames = findViewById(R.id.show_select_game);
        gameContainer = findViewById(R.id.game_container);
        communeName = findViewById(R.id.select_commune);
        back.setOnClickListener(this);
        next.setOnClickListener(this);
        selectCommune.setOnClickListener(this);
        selectGames.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.next:
                startRegist();
                break;
            case R.id.show_select_commune:
                showCommunes();
                break;
            case R.id.show_select_game:
                showGames();
                break;
            default:
                break;
        }
    }

    private void addGames() {
        // Clearing before rebuilding stops chips from piling up across several onResume calls.
        gameContainer.removeAllViews();
        for (int i = 0; i < GameList.tempList.size(); i++) {
            TextView textView = new TextView(context);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Five dp is converted to pixels and applied on both sides only, so chips on one row
            // are spaced two margins apart with no vertical gap.
            int mar = R_CommonUtils.dip2px(context, 5);
            lParams.setMargins(mar, 0, mar, 0);
            textView.setLayoutParams(lParams);
            textView.setBackgroundResource(R.drawable.chat_date_bg);
            textView.setText(GameList.tempList.get(i).game_name);
            gameContainer.addView(textView);
        }
    }

    private void showGames() {
        // Only the full game list is cleared before GameList opens; the chosen games in tempList
        // survive, so earlier picks carry into that screen.
        if (GameList.aLL_GAMES != null)
            GameList.aLL_GAMES.clear();
        Intent intent = new Intent();
        intent.setClass(context, GameList.class);
        context.startActivity(intent);
    }

    private void showCommunes() {
        // The current commune, or null if none yet, is passed to CommuneList through a static
        // field rather than the Intent.
        CommuneList.selectedCommune = Regist.COMMUNE_OBJ;
        Intent intent = new Intent();
        intent.setClass(context, CommuneList.class);
        context.startActivity(intent);
    }

    private void startRegist() {

        /* 游戏参数 */
        if (GameList.tempList.size() > 0) {
            // game_ids holds the games chosen now, and none clears it; commune_ids is written only
            // when a commune is chosen.
            String[] game = new String[GameList.tempList.size()];
            // Order follows tempList; one chosen game with id "12" yields game_ids {"12"}.
            for (int i = 0; i < GameList.tempList.size(); i++) {
                game[i] = GameList.tempList.get(i).game_id;
            }
            REGIST_DATA.game_ids = game;
        } else {
            REGIST_DATA.game_ids = null;
        }

        if (Regist.COMMUNE_OBJ != null)
            REGIST_DATA.commune_ids = Regist.COMMUNE_OBJ.comid;

        // A null result is ignored silently and an exception only toasts statusDesc, so the screen
        // stays open for another try in both cases.
        new NetworkAsyncTask(context, 103, REGIST_DATA, new NetworkAsyncTask.OnNetworkResult() {
            @Override
            public void onResultNull() {
            }

            @Override
            public void onResult(Object obj) {
                /* 保存用户数据 */
                Login_Result result = (Login_Result) obj;
                // The reply becomes the cached user and is saved, then the account name from
                // REGIST_DATA is written under "account" for later use.
                UserCache.USER_DATA = result;
                UserCache.saveUser(context);
                /* 保存当前注册成功的用户帐号 */
                accountSaveUtils = AccountSaveUtils.getInstance(context);
                accountSaveUtils.writeSharedPreference("account", REGIST_DATA.userName);
                Intent intent = new Intent();
                intent.setClass(context, RelationRecommend.class);
                context.startActivity(intent);

                /* 通知页面关闭 */
                context.sendBroadcast(new Intent("com.ralviren.app.page.close"));
                // This screen finishes after starting RelationRecommend and broadcasting the close
                // action, so it is not left under the next page.
                finish();
            }

            @Override
            public void onException(API_Result obj) {
                showShortToast(obj.statusDesc);
            }
        }, getString(R.string.loadings_regist), true).execute();
    }

}
