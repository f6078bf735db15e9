/*
 * Constant table of ErrorCode values, each pairing a four-digit code string with a Chinese
 * user-facing message. Codes are grouped by leading digits. 0000 is an unknown error. 10xx covers
 * request signing, account, password, security-question and form-input checks. 11xx covers input
 * formats, game and server choice and avatar upload. 20xx covers database, IO, session, order,
 * balance, payment and cache failures. ResponseParser matches responses by code string, so the
 * strings act as the identifiers and the messages are for display.
 */
package unnamed;

public interface ErrorCodes {
    /**
     * Fallback for failures that match no other entry.
     */
    public static final ErrorCode UNKNOWN_ERROR = new ErrorCode("0000", "未知错误");

    /**
     * 1000 to 1002 cover a missing vendor number, a missing signature and a failed signature check
     * on signed request parameters.
     */
    public static final ErrorCode NO_FACTORY_CODE = new ErrorCode("1000", "没有厂商编号");
    public static final ErrorCode NO_SIGN_PARAM = new ErrorCode("1001", "没有签名参数");
    public static final ErrorCode SIGN_VERIFY_FAILED = new ErrorCode("1002", "签名验证失败");
    /**
     * Duplicate registration is reported per identifier: username, email and phone here, and
     * account in general at 1019.
     */
    public static final ErrorCode USERNAME_REGISTERED = new ErrorCode("1003", "您输入的用户名已被注册！");
    public static final ErrorCode EMAIL_REGISTERED = new ErrorCode("1004", "您输入邮箱已被注册！");
    public static final ErrorCode PHONE_REGISTERED = new ErrorCode("1005", "您输入手机号已被注册！");
    public static final ErrorCode CAPTCHA_WRONG = new ErrorCode("1006", "您输入的验证码不正确！");
    public static final ErrorCode PASSWORD_REQUIRED = new ErrorCode("1007", "请输入正确的密码！");
    public static final ErrorCode CONFIRM_PASSWORD_REQUIRED = new ErrorCode("1008", "请输入正确的确认密码！");
    public static final ErrorCode PASSWORD_MISMATCH = new ErrorCode("1009", "您输入密码与确认密码不一致！");
    public static final ErrorCode ACCOUNT_INVALID = new ErrorCode("1010", "您输入的账号不合法！");
    public static final ErrorCode ACCOUNT_NOT_EXIST = new ErrorCode("1011", "您输入的账号不存在！");
    public static final ErrorCode ACCOUNT_OR_PASSWORD_WRONG = new ErrorCode("1012", "您输入的账号不存在或密码不正确！");
    public static final ErrorCode NEW_PASSWORD_REQUIRED = new ErrorCode("1013", "请您输入的新密码！");
    public static final ErrorCode OLD_PASSWORD_REQUIRED = new ErrorCode("1014", "请您输入的旧密码！");
    public static final ErrorCode OLD_PASSWORD_WRONG = new ErrorCode("1015", "您输入的旧密码不正确！");
    public static final ErrorCode SECURITY_QUESTION_REQUIRED = new ErrorCode("1016", "请您选择密保问题！");
    public static final ErrorCode SECURITY_QUESTION_NOT_SET = new ErrorCode("1017", "您还未设置密保问题！");
    public static final ErrorCode SECURITY_ANSWER_WRONG = new ErrorCode("1018", "密保问题回答错误！");
    public static final ErrorCode ACCOUNT_ALREADY_REGISTERED = new ErrorCode("1019", "您输入的账号已被注册！");
    public static final ErrorCode TOO_MANY_ONLINE = new ErrorCode("1020", "当前在线人数过多，请您选择其它服务器！");
    public static final ErrorCode CAPTCHA_REQUIRED = new ErrorCode("1021", "请您输入验证码！");
    public static final ErrorCode SECURITY_QUESTION_DIFFERENT = new ErrorCode("1022", "请您选择不同的密保问题！");
    public static final ErrorCode SECURITY_ANSWER_REQUIRED = new ErrorCode("1023", "请您输入密保答案！");
    public static final ErrorCode TITLE_REQUIRED = new ErrorCode("1024", "请您输入标题！");
    public static final ErrorCode CONTENT_REQUIRED = new ErrorCode("1025", "请您输入意见内容！");

    /**
     * The 11xx block begins at 1101; the values from 1026 up to it are unused here.
     */
    public static final ErrorCode EMAIL_OR_PHONE_FORMAT_WRONG = new ErrorCode("1101", "您输入的邮箱或手机号格式不正确！");
    public static final ErrorCode PERSONAL_ACCOUNT_INVALID = new ErrorCode("1102", "您输入的个性账号不合法！");
    public static final ErrorCode PHONE_REQUIRED = new ErrorCode("1103", "请您输入正确的手机号！");
    public static final ErrorCode EMAIL_REQUIRED = new ErrorCode("1104", "请您输入正确的邮箱！");
    public static final ErrorCode ID_CARD_REQUIRED = new ErrorCode("1105", "请您输入正确的身份证号！");
    public static final ErrorCode GAME_UNAVAILABLE= new ErrorCode("1106", "游戏不存在或不允许登录！");
    public static final ErrorCode GAME_SERVER_NOT_FOUND = new ErrorCode("1107", "您选择的游戏服务器不存在！");
    public static final ErrorCode AVATAR_UPLOAD_FAILED = new ErrorCode("1108", "头像上传失败，请您重新选择！");

    /**
     * 2000 and 2001 report database and IO failures, which are server-side rather than input
     * errors.
     */
    public static final ErrorCode DB_ERROR = new ErrorCode("2000", "数据库操作错误");
    public static final ErrorCode IO_ERROR = new ErrorCode("2001", "IO错误");
    /**
     * 2002 and 2003 are the codes isLoginRequired matches, the first for no session and the second
     * for an expired request.
     */
    public static final ErrorCode NOT_LOGGED_IN = new ErrorCode("2002", "您还未登录，请先登录！");
    public static final ErrorCode REQUEST_EXPIRED = new ErrorCode("2003", "您的请求已过期，请重新登录！");
    public static final ErrorCode PARAM_ERROR = new ErrorCode("2004", "参数错误！");
    public static final ErrorCode PRODUCT_NOT_FOUND = new ErrorCode("2005", "该商品不存在！");
    public static final ErrorCode ADDRESS_EMPTY = new ErrorCode("2006", "收货地址不能为空！");
    public static final ErrorCode PRODUCT_EMPTY = new ErrorCode("2007", "商品不能为空！");
    public static final ErrorCode ADDRESS_FORMAT_WRONG = new ErrorCode("2008", "地址信息错误！");
    /**
     * 2009 to 2016 report points, balance, recharge, payment and cache problems. Matching is by
     * code string, so these values must stay unique.
     */
    public static final ErrorCode POINTS_INSUFFICIENT = new ErrorCode("2009", "积分余额不足！");
    public static final ErrorCode VIRTUAL_REAL_MIXED = new ErrorCode("2010", "虚拟物品和实物不能同时交易！");
    public static final ErrorCode SYSTEM_BUSY = new ErrorCode("2011", "系统繁忙，请稍候重试！");
    public static final ErrorCode BALANCE_INSUFFICIENT = new ErrorCode("2012", "余额不足！");
    public static final ErrorCode RECHARGE_AMOUNT_WRONG = new ErrorCode("2013", "充值金额不正确！");
    public static final ErrorCode RECHARGE_METHOD_REQUIRED= new ErrorCode("2014", "请选择正确的充值方式！");
    public static final ErrorCode CACHE_ERROR = new ErrorCode("2015", "缓存错误");
    public static final ErrorCode PAYMENT_ERROR = new ErrorCode("2016", "支付请求错误");

}
