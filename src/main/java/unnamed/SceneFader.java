/*
 * Runs three independent timed effects from update, each active while its own field is
 * non-negative. The first is a fade to black and back. The second is a sine shake of Background's
 * offsetX. The third sets HalationEffect's targetLevel from 30.4, the background level and the
 * fraction of the ramp left. startFade or fadeOut begins the fade and reset begins the halation
 * ramp; each effect turns itself off by setting its field to -1.
 */
package unnamed;

public class SceneFader implements Updatable {

    int fadeStep, fadeTimer;
    boolean fadeDone;
    public int fadeState;
    int fadeElapsed;
    public int fadeHold;
    /**
     * fadeOutTimer is the halation ramp's length and fadeTimer2 the shake's length; -1 turns each
     * one off.
     */
    int fadeOutTimer = -1, fadeTimer2 = -1;
    float fadeScale = 1f;
    /**
     * Fade length in frame-time units; -1 means no fade.
     */
    public int fadeLength = -1;

    public SceneFader() {
    }

    /**
     * Starts the halation ramp over 1000 units from step 0.
     */
    public void reset() {
        fadeStep = 0;
        fadeOutTimer = 1000;
    }

    public void startFade(int fadeLength) {
        fadeState = 0;
        fadeDone = false;
        fadeElapsed = 0;
        this.fadeLength = fadeLength;
        fadeHold = 0;
    }

    public void update(AdManager manager) {
        Game g = (Game) manager;
        if (fadeLength >= 0) {
            updateFade(g);
        }
        if (fadeTimer2 >= 0) {
            updateTint(g);
        }
        if (fadeOutTimer >= 0) {
            updateHalo(g);
        }
    }

    void updateHalo(Game g) {
        if (fadeOutTimer >= 0) {
            // The factor (fadeOutTimer - fadeStep) / fadeOutTimer falls from 1 to 0: at step 250
            // of 1000 it is 0.75. HalationEffect reads targetLevel once, on its next update.
            if (fadeStep >= fadeOutTimer) {
                fadeOutTimer = -1;
            } else {
                Background background = Background.instance;
                HalationEffect halation = (HalationEffect) g.getComponents().findFirst(HalationEffect.class);
                if (halation != null) {
                    halation.targetLevel = MathUtil3.lerp(
                            30.4f,
                            (fadeOutTimer - fadeStep) / (float) fadeOutTimer,
                            background.level);
                }
            }
            fadeStep += Game.frameDelta;
        }
    }

    public boolean isFading() {
        return fadeLength > 0;
    }

    public void dispose() {
    }

    void updateTint(Game g) {
        // Amplitude scales with fadeScale; offsetX is reset to 0 once the timer reaches the shake
        // length.
        float v = fadeScale * MathUtil.sin(fadeTimer % 200) * MathUtil.sin(fadeTimer % fadeTimer2);
        Background.instance.offsetX = v;
        fadeTimer += Game.frameDelta;
        if (fadeTimer >= fadeTimer2) {
            Background.instance.offsetX = 0;
            fadeTimer2 = -1;
        }
    }

    public void stopFade() {
        fadeLength = -1;
        fadeDone = false;
    }

    void updateFade(Game g) {
        // state 0: fading to black, 2: holding black, 1: fading back in
        fadeDone = false;
        if (fadeState == 0) {
            if (fadeElapsed >= fadeLength) {
                fadeElapsed = 0;
                fadeDone = true;
                // With no hold, the fade goes straight from fading out to fading in.
                fadeState = fadeHold > 0 ? 2 : 1;
            }
        } else if (fadeState == 2) {
            System.out.println("SceneEffs.fade_act()" + fadeElapsed);
            if (fadeElapsed >= fadeHold) {
                fadeElapsed = 0;
                fadeState = 1;
            }
        } else if (fadeState == 1) {
            if (fadeElapsed >= fadeLength) {
                // Setting fadeLength to -1 stops update calling this method and makes isFading
                // false.
                fadeLength = -1;
                return;
            }
        }

        // Alpha rises with elapsed time in state 0 and falls in state 1: at 250 of 500, state 0
        // gives 127 and state 1 gives 128.
        int iPrevColor2 = fadeState == 0 ? Canvas2.argb(0, 0, 0, fadeElapsed * 255 / fadeLength)
                : fadeState == 1 ? Canvas2.argb(0, 0, 0, 255 - fadeElapsed * 255 / fadeLength)
                        : Canvas2.argb(0, 0, 0, 255);
        g.canvas.setColor(iPrevColor2);
        g.canvas.fillRect(0, 0, Screen.getWidth(), Screen.getHeight());
        if (!fadeDone) {
            fadeElapsed += Game.frameDelta;
        }
    }

    public void fadeOut() {
        startFade(500);
    }

    /**
     * Marks the fade-out as finished, so the next update moves to the hold or the fade-in; it has
     * effect only while fadeLength is non-negative.
     */
    public void fadeIn() {
        fadeState = 0;
        fadeElapsed = fadeLength;
        fadeDone = true;
    }
}
