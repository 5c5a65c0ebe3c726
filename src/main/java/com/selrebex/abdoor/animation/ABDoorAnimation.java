/*
 * Plays view animations from one shared instance. playAnimation_FirstAnimation grows a view upward
 * from its bottom edge, then chains seven horizontal translations, each started from the previous
 * one's end callback, swinging right and left by 200, 120 and 50 pixels before a still step, and
 * finally collapses the view toward its bottom edge and detaches it from its parent.
 * playAnimation_BezierEvaluator moves a view along a quadratic curve through BezierEvaluator with
 * a ValueAnimator. playAnimation_ScaleAndMove grows a view around an anchor and then hands over to
 * playAnimation_Move; these two record the current animation in isRunning and runningAnimation,
 * which stopAnimation and their end callbacks read to tell whether an animation still owns the
 * view.
 */
package com.selrebex.abdoor.animation;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.selrebex.abdoor.animation.TypeEvaluator.BezierEvaluator;
import com.selrebex.abdoor.util.SizeUtil;

public class ABDoorAnimation {

    /**
     * Declared volatile so the double-checked locking in getInstance gives threads that skip the
     * lock a fully built object.
     */
    private static volatile ABDoorAnimation instance;

    private ABDoorAnimation() {
    }

    /**
     * The outer null test avoids locking once the instance exists; the inner one stops two threads
     * that both saw null from each creating an instance.
     */
    public static ABDoorAnimation getInstance() {
        if (instance == null) {
            synchronized (ABDoorAnimation.class) {
                if (instance == null) {
                    instance = new ABDoorAnimation();
                }
            }
        }
        return instance;
    }

    private static final int duration_Move = 1000;//动画效果的时长-移动
    private static final int duration_BezierEvaluator = 1000;//动画效果的时长-贝塞尔曲线
    private static final int duration_ScaleAndMove = 1000;//动画效果的时长-缩放并移动

    /**
     * Converted with SizeUtil.inPX for the view's context and subtracted from the start y, so the
     * control point lies above the start on screen, where y grows downward.
     */
    private static final int animationYGap_BezierEvaluator = 600;//贝塞尔曲线控制点相对起点的高度
    /**
     * Set by playAnimation_Move and playAnimation_ScaleAndMove, and cleared by stopAnimation or
     * when the current move ends; playAnimation_FirstAnimation and playAnimation_BezierEvaluator
     * leave it untouched.
     */
    private boolean isRunning = false;//当前动画是否正在执行
    /**
     * The animation last started by playAnimation_Move or playAnimation_ScaleAndMove; end
     * callbacks compare themselves with it to learn whether a later call superseded them, and
     * stopAnimation cancels it.
     */
    private Animation runningAnimation = null;//当前在执行的动画

    /**
     * First swing of the chain. Each step's offset and duration are fixed in the previous step's
     * end callback: 200 for 750 ms, -200 for 750, 120 for 600, -120 for 250, 50 for 100, -50 for
     * 100, 0 for 100, then a 600 ms collapse, so with the 600 ms opening the whole sequence lasts
     * 3850 ms.
     */
    private void move1(final View view, int offset, int duration) {
        // Only x moves, in absolute pixels from 0 to offset; since every step starts at 0 and none
        // keeps its end transform, each swing is measured from the view's laid-out position rather
        // than from where the previous one stopped.
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        // Decelerating, so each swing starts fast and eases into its offset.
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // move2 gets its offset and duration only from this call, so changing that step
                // means editing it here.
                move2(view, -200, 750);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // startAnimation replaces the step that just ended on the view and begins the new one on
        // the next drawn frame.
        view.startAnimation(animation);
    }

    private void move2(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                move3(view, 120, 600);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void move3(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                move4(view, -120, 250);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void move4(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                move5(view, 50, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void move5(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                move6(view, -50, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void move6(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An offset of 0 makes this step a 100 ms pause at the laid-out position before
                // the collapse.
                move7(view, 0, 100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    private void move7(final View view, int offset, int duration) {
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offset,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(duration);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Scales only y, from full height to zero, with the pivot at the view's left edge
                // and bottom (0 and 1.0 of its own size), so the view shrinks down onto its bottom
                // edge over 600 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
                scaleAnimation.setDuration(600);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the collapse the view is taken out of its parent, which the cast
                        // requires to be a ViewGroup; a view with no parent is left alone.
                        if (view.getParent() != null) {
                            ((ViewGroup) (view.getParent())).removeView(view);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // The finished translation is cleared from the view before the collapse is
                // attached with setAnimation and started.
                view.clearAnimation();
                view.setAnimation(scaleAnimation);
                scaleAnimation.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    /**
     * Entry point of the swing chain. Scales y from 0 to full height around the same bottom-left
     * pivot the final collapse uses, so the view grows upward from its bottom edge in 600 ms, then
     * calls move1. It sets neither isRunning nor runningAnimation, so stopAnimation cannot cancel
     * this chain.
     */
    public synchronized void playAnimation_FirstAnimation(final View view) {
        ScaleAnimation scaleOutAnimation = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        scaleOutAnimation.setDuration(600);
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                move1(view, 200, 750);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        view.setAnimation(scaleOutAnimation);
        scaleOutAnimation.start();
    }

    /**
     * Returns silently on any null argument. The control point sits at the horizontal midpoint,
     * truncated by integer division, and above the start. Example: start (100, 1000), end (500,
     * 1000) gives control x 300; at t = 0.5 the curve is at x 300 and y halfway between 1000 and
     * the control y, so the arc rises half the gap.
     */
    public synchronized void playAnimation_BezierEvaluator(final View view, Point startPoint, Point endPoint) {
        if (view == null || startPoint == null || endPoint == null)
            return;
        int x = (startPoint.x + endPoint.x) / 2;
        int y = startPoint.y - SizeUtil.inPX(view.getContext(), animationYGap_BezierEvaluator);
        Point controlPoint = new Point(x, y);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(controlPoint), startPoint, endPoint);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animator was built with BezierEvaluator over Points, so every animated value
                // is a Point.
                Point point = (Point) animation.getAnimatedValue();
                // setX and setY change the view's real position, so it stays at the end point when
                // the animator stops; this animator is not kept in runningAnimation, so
                // stopAnimation does not stop it.
                view.setX(point.x);
                view.setY(point.y);
                view.invalidate();
            }
        });
        animator.setDuration(duration_BezierEvaluator);
        // Time is eased before the evaluator sees it, so the view moves slowly near both ends of
        // the curve.
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * The translation only shifts how the view is drawn, by endP minus startP, so it assumes the
     * view currently sits at startP. Example: startP (100, 200), endP (400, 50) gives offsets 300
     * and -150. When this move ends as the current animation, the view is really placed at endP
     * and the running state is reset.
     */
    public synchronized void playAnimation_Move(final View view, Point startP, final Point endP) {
        if (view == null || startP == null || endP == null) return;
        this.isRunning = true;
        int offsetX = endP.x - startP.x;
        int offsetY = endP.y - startP.y;
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offsetX,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, offsetY);
        animation.setDuration(duration_Move);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A move replaced by a later call ends only after that call has set up its own
                // animation, so it leaves the view and the running state to that one.
                if (ABDoorAnimation.this.runningAnimation != animation) return;
                // The ended translation is removed first, so only the new x and y decide where the
                // view is drawn.
                view.clearAnimation();
                view.setX(endP.x);
                view.setY(endP.y);
                view.invalidate();

                ABDoorAnimation.this.isRunning = false;
                ABDoorAnimation.this.runningAnimation = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Any animation on the view is cleared before this one is attached and started;
        // runningAnimation is then pointed at it so its end callback recognises itself.
        view.clearAnimation();
        view.setAnimation(animation);
        animation.start();
        this.runningAnimation = animation;
    }

    /**
     * Places the view at startP, grows it from zero to full size in both axes around anchorPoint,
     * given in pixels within the view, over 1000 ms, then calls playAnimation_Move from startP to
     * endP. anchorPoint is read without a null check, so it must be non-null.
     */
    public synchronized void playAnimation_ScaleAndMove(final View view, final Point startP, final Point endP, final int vWidth, final int vHeight, Point anchorPoint) {
        if (view == null || startP == null || endP == null) return;
        this.isRunning = true;
        view.setX(startP.x);
        view.setY(startP.y);
        view.invalidate();
        ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.ABSOLUTE, anchorPoint.x, Animation.ABSOLUTE, anchorPoint.y);
        animation.setDuration(duration_ScaleAndMove);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // stopAnimation clears isRunning before it cancels, and a later call replaces
                // runningAnimation. So if the scale ends after a stop or a later call, the move is
                // skipped.
                if (ABDoorAnimation.this.isRunning && ABDoorAnimation.this.runningAnimation == animation) {
                    // Passing the same startP the view was placed at makes the move's offsets
                    // match its real position; the move then takes over isRunning and
                    // runningAnimation.
                    ABDoorAnimation.this.playAnimation_Move(view, startP, endP);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.clearAnimation();
        view.setAnimation(animation);
        animation.start();
        this.runningAnimation = animation;
    }

    /**
     * Acts only on animations started by playAnimation_Move or playAnimation_ScaleAndMove.
     * Cancelling fires the end callback: a cancelled scale then skips its move, while a cancelled
     * move still matches runningAnimation, so the view jumps to its end point and the state is
     * reset.
     */
    public synchronized void stopAnimation() {
        if (this.isRunning && this.runningAnimation != null) {
            // Cleared before cancel because cancel runs the end callback, and the scale's callback
            // checks this flag to decide whether to start the move.
            this.isRunning = false;
            this.runningAnimation.cancel();
        }
    }

}
