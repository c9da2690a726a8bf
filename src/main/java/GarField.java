/*
 * Starts the game as a MIDlet. The constructor takes the Display, shows Logo, loads sounds and
 * images into public static fields that the other screens read, and then shows Title. setCanvas
 * switches between Title, PkMainCanvas and ThrowConvas by an integer code. It relies on display,
 * which the constructor sets, so it can only be used after construction. The instance is kept in
 * gar and handed out by getInstance.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.midlet.MIDlet;

public class GarField extends MIDlet {
    /**
     * Assigned at the end of the constructor, so it stays null while resources are still loading.
     */
    public static GarField gar = null;
    private static Title title;
    private static Display display;
    /**
     * Kept across screen switches: created once by setCanvas, then reused through reSet.
     */
    private static PkMainCanvas PkCanvas;
    private static ThrowConvas throwconvas;
    private static Logo logo;

    public static MusicPlayer m_ballgo = null;// 踢狗音乐
    public static MusicPlayer m_powerball = null;// 球变大的音乐
    public static MusicPlayer m_hitdown = null;// 狗往下掉的音乐
    public static MusicPlayer m_useprop = null;// 使用功能或道具的音乐
    public static MusicPlayer m_laugh = null;// 笑的音乐
    public static MusicPlayer mid_pk = null;// PK模式开始后的音乐
    public static MusicPlayer m_youwin = null;// 赢后的音乐
    public static MusicPlayer m_youlost = null;// 输后的音乐

    public static Image image;
    public static Image ball_logo;
    public static Image yn;
    public static Image loading;
    public static Image gameover;
    public static Image youwin;
    public static Image numbers;
    public static Image number;
    public static Image level;
    public static Image level_num;
    public static Image level_num_display;
    public static MusicPlayer mid_glass;
    public static MusicPlayer mid_youwin;
    public static MusicPlayer mid_getball;
    public static MusicPlayer mid_jump;
    public static MusicPlayer mid_gameover;

    /**
     * Index 0 and 1 hold two frames loaded from ball1.png and ball2.png; the other two-element
     * arrays follow the same pattern.
     */
    public static Image imgball[] = new Image[2];
    public static Image imgflower[] = new Image[2];// 花瓶炸后图片
    public static Image imgshu[] = new Image[2];
    public static Image imgdog[] = new Image[7];
    // 狗图像，其中0-5表示普通狗，6表示狗放鞭炮

    public static Image bg;

    /**
     * Picks a screen by code. 0 and 7 build a new ThrowConvas (false and true) and start it with
     * go(). 1, -1 and -3 show PkMainCanvas with false, and 6 shows it with true. 5 shows Title.
     * Codes not listed leave the screen unchanged. Example: code 1 and then code 6 builds
     * PkMainCanvas(false) once, then calls reSet(true) on the same object.
     */
    static void setCanvas(int canvas) {
        if (canvas == 0) {
            // A new ThrowConvas is built on every call, unlike PkCanvas and title, which are
            // cached in static fields.
            throwconvas = new ThrowConvas(false);
            throwconvas.go();
            GarField.display.setCurrent(throwconvas);
        } else if (canvas == 1 || canvas == -1 || canvas == -3) {
            // The first use allocates the canvas; later calls reset the cached one instead.
            if (PkCanvas == null) {
                PkCanvas = new PkMainCanvas(false);
                GarField.display.setCurrent(PkCanvas);
            } else {
                PkCanvas.reSet(false);
                GarField.display.setCurrent(PkCanvas);
            }
        } else if (canvas == 2 || canvas == -2) {
            // modes 2 and -2 leave the current screen unchanged
        } else if (canvas == 6) {// 第二人操作球

            if (PkCanvas == null) {
                PkCanvas = new PkMainCanvas(true);
                GarField.display.setCurrent(PkCanvas);
            } else {
                PkCanvas.reSet(true);
                GarField.display.setCurrent(PkCanvas);
            }
        } else if (canvas == 7) {
            throwconvas = new ThrowConvas(true);
            throwconvas.go();
            GarField.display.setCurrent(throwconvas);
        } else if (canvas == 5) {
            // Like PkCanvas, Title is built once; the constructor normally creates it, so this
            // usually takes the reSet branch.
            if (title == null) {
                title = new Title();
                GarField.display.setCurrent(title);
            } else {
                title.reSet();
                GarField.display.setCurrent(title);
            }
        }

    }

    /**
     * Runs once when the platform creates the MIDlet. Logo is set as the current screen before
     * loading begins, and Title replaces it only after every resource has been tried.
     */
    public GarField() {
        display = Display.getDisplay(this);
        logo = new Logo();
        display.setCurrent(logo);
        // One try covers these sound and image loads. If any Image.createImage call throws, the
        // loads after it are skipped, those fields stay null, and construction still goes on after
        // the exception is printed.
        try {
            // The third argument is the number of bytes MusicPlayer reads from the resource.
            mid_glass = new MusicPlayer("/boli.wav", MusicPlayer.WAVE, 1686);
            mid_youwin = new MusicPlayer("/chenggong.wav", MusicPlayer.WAVE, 2856);
            mid_getball = new MusicPlayer("/jieqiu.wav", MusicPlayer.WAVE, 954);
            mid_jump = new MusicPlayer("/tiaoqi.wav", MusicPlayer.WAVE, 646);
            mid_gameover = new MusicPlayer("/shibai.wav", MusicPlayer.WAVE, 3246);
            loading = Image.createImage("/loading.png");
            level = Image.createImage("/level.png");
            System.out.println("/level.png");
            level_num = Image.createImage("/level_num.png");
            System.out.println("/level_num.png");

            numbers = Image.createImage("/numbers.png");
            System.out.println("Loading /numbers.png");
            gameover = Image.createImage("/gameover.png");
            System.out.println("Loading /gameover.png");

            youwin = Image.createImage("/youwin.png");
            System.out.println("Loading /youwin.png");
            imgflower[0] = Image.createImage("/flowwer1.png");
            System.out.println("Loading /flower1.png");
            imgflower[1] = Image.createImage("/flowwer2.png");
            System.out.println("Loading /flower2.png");
            imgshu[0] = Image.createImage("/shu1.png");
            System.out.println("Loading /shu1.png");
            imgshu[1] = Image.createImage("/shu2.png");
            System.out.println("Loading /shu2.png");
            imgball[0] = Image.createImage("/ball1.png");
            System.out.println("Loading /ball1.png");
            imgball[1] = Image.createImage("/ball2.png");
            System.out.println("Loading /ball2.png");
            imgdog[0] = Image.createImage("/dog0.png");
            System.out.println("Loading /dog0.png");
            imgdog[1] = Image.createImage("/dog1.png");
            System.out.println("Loading /dog1.png");
            imgdog[2] = Image.createImage("/dog2.png");
            System.out.println("Loading /dog2.png");
            imgdog[3] = Image.createImage("/dog3.png");
            System.out.println("Loading /dog3.png");
            imgdog[4] = Image.createImage("/dog4.png");
            System.out.println("Loading /dog4.png");
            imgdog[5] = Image.createImage("/dog5.png");
            System.out.println("Loading /dog5.png");
            imgdog[6] = Image.createImage("/dog6.png");
            System.out.println("Loading /dog6.png");
            ball_logo = Image.createImage("/ball_logo.png");
            System.out.println("Loading /ball_logo.png");
            bg = Image.createImage("/changjing.png");
            System.out.println("Loading /changjing.png");
            yn = Image.createImage("/31.png");
            System.out.println("Loading /31.png");

        } catch (Exception e) {
            System.out.println(e);
        }
        // From here on, getInstance returns this object.
        gar = this;

        // These players sit outside the try because MusicPlayer catches its own load errors.
        m_ballgo = new MusicPlayer("/music/ballgo.wav", MusicPlayer.WAVE, 870);// 踢球踢狗
        m_powerball = new MusicPlayer("/music/weili.wav", MusicPlayer.WAVE, 2336);// 使球变大
        m_hitdown = new MusicPlayer("/music/hitdown.wav", MusicPlayer.WAVE, 2804);// 狗往下跌落
        m_useprop = new MusicPlayer("/music/daoju.wav", MusicPlayer.WAVE, 838);// 使用道具变球
        m_laugh = new MusicPlayer("/music/laugh.wav", MusicPlayer.WAVE, 2904);// 笑狗

        mid_pk = new MusicPlayer("/daopk.wav", MusicPlayer.WAVE, 3246);
        // chenggong.wav and shibai.wav are loaded again here, so each player holds its own byte
        // buffer.
        m_youwin = new MusicPlayer("/chenggong.wav", MusicPlayer.WAVE, 2856);// 赢了PK模式
        m_youlost = new MusicPlayer("/shibai.wav", MusicPlayer.WAVE, 3246);// 输了PK模式

        // Title replaces the Logo shown at the start of the constructor.
        try {
            title = new Title();
            display.setCurrent(title);
        } catch (Exception err) {
            title = new Title();
            display.setCurrent(title);
        }

    }

    /**
     * Clears the screen, asks for garbage collection, then tells the platform the MIDlet has
     * finished.
     */
    protected void destroyApp(boolean unconditional) {
        Display.getDisplay(this).setCurrent(null);
        System.gc();
        this.notifyDestroyed();
    }

    /**
     * Empty: nothing is released or saved on pause.
     */
    protected void pauseApp() {
    }

    /**
     * Empty: all setup happens in the constructor, so a start or a resume changes no screen here.
     */
    protected void startApp() {
    }

    /**
     * Returns null until the constructor has reached its last steps.
     */
    public static GarField getInstance() {
        return gar;
    }

    public void itemStateChanged(Item item) {
    }

}
