/*
 * Carries a user's full profile beside the base status: identity, avatars, birthday, contact
 * details, ban or suspension details, settings, joined communes, circles, games and blacklist.
 * Most text fields start empty. Object fields such as bannedMsg, stopUsermenber, settings, games
 * and blacks start null. communeinfos and circles start as empty lists, so they can be iterated
 * without a null check.
 */
package com.ralviren.app.net.respons;

import com.ralviren.app.beans.Banned;
import com.ralviren.app.beans.BlackListMember;
import com.ralviren.app.beans.Circle;
import com.ralviren.app.beans.Commune;
import com.ralviren.app.beans.Game;
import com.ralviren.app.beans.StopAccount;
import com.ralviren.app.beans.UserSettings;

import java.util.ArrayList;

public class Login_Result extends API_Result {

    /** 用户ID */
    public String _id = "";

    /** 用户ID */
    public String uid = "";

    /** 用户昵称 */
    public String nickname = "";

    /** 用户姓名 */
    public String name = "";

    /** 用户名 */
    public String username = "";

    /** 头像小图 */
    public String avatar_small = "";

    /** 头像中图 */
    public String avatar_middle = "";

    /** 头像大图 */
    public String avatar_big = "";
    public String userPhoto = "";

    /** 是不是教练 */
    public boolean isCoach = false;

    /** 用户头像 */
    public String avatar = "";

    /** 用户性别 */
    public String sex = "";

    /** 被禁言字段封装 */
    public Banned bannedMsg = null;
    /** 被暂停帐号 */
    public StopAccount stopUsermenber = null;

    /** 加入的公社数组 */
    public ArrayList<Commune> communeinfos = new ArrayList<Commune>();

    /** 生日年 */
    public String birthyear = "";

    /** 生日月 */
    public String birthmonth = "";

    /** 生日日 */
    public String birthday = "";

    /** 用户签名 */
    public String signContent = "";

    /** 用户公告 */
    public String pubContent = "";

    /** 审核时，用户签名 */
    public String checkSignContent = "";

    /** 用户婚姻状况 */
    public String marry = "";

    /** 用户QQ号码 */
    public String qq = "";

    /** 用户信用 */
    public String credit = "";

    /** 用户绑定手机 */
    public String bindphone = "";

    /** 用户手机号码 */
    public String my_phone = "";

    /** 用户邮箱 */
    public String email = "";

    /** 用户邮箱激活 */
    public String emailcheck = "";

    /** 用户所爱游戏 */
    public ArrayList<Game> games = null;
    /**
     * Residence and job are plain strings, empty until set.
     */
    public String resideprovince = "";
    public String residecity = "";
    public String job = "";
    /**
     * isCoachCertified is kept apart from isCoach; both default to false.
     */
    public boolean isCoachCertified = false;

    /** 用户的圈子列表 */
    public ArrayList<Circle> circles = new ArrayList<Circle>();

    public String regdate = "";
    /** 登录时间 */
    public long logintime = -1;
    /** 缓存过期实间 */
    public long cache_time = -1;
    /**
     * expires is text, while logintime and cache_time are longs that stay -1 when unset.
     */
    public String expires = "";

    /** 上次聊天时间 */
    public String last_chat_time = "";

    /** 用户设置项目的字段封装 */
    public UserSettings settings = null;

    /**
     * is_pubaccount is a string flag, not a boolean.
     */
    public String is_pubaccount = "";
    public String authCode = "";
    /** 通讯录好友匹配 */
    public boolean contact_match_enabled = false;
    /** 朋友圈好友匹配 */
    public boolean activity_enabled = false;

    /** 黑名单列表 */
    public ArrayList<BlackListMember> blacks = null;

    /**
     * userTitle, jsonString and balance have no initializers, so unlike the other strings they
     * start null.
     */
    public String userTitle;
    public String jsonString;
    public String balance;

    public Login_Result() {
        super();
    }
}
