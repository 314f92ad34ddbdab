// Replacement for the maker's SDK com.gtdev5.geetolsdk (not served by any registry here):
// the answer of a login (/app/user.code_login, /app/user.wechat_login).
package com.gtdev5.geetolsdk.mylibrary.beans;

public class LoginInfoBean extends ResultBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_id;
        private String ukey;
        private String tel;
        private String nickname;
        private String headimg;

        public String getUser_id() {
            return user_id;
        }

        public String getUkey() {
            return ukey;
        }

        public String getTel() {
            return tel;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimg() {
            return headimg;
        }
    }
}
