package moncity.umengcenter.share.engine;

/**
 * Stand-in for the maker's share wrapper: the WeChat mini-program a share can carry (its code
 * picture and the program's user name).
 */
public class WxMiniProgram {
    private String codeUrl;
    private String userName;

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
