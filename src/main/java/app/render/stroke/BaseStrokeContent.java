/*
 * Strokes a layer's paths with one paint whose opacity, width, optional dash intervals, optional
 * dash offset and optional color filter each come from a ValueAnimation registered on the layer.
 * This object listens to all of those animations and invalidates the drawable whenever one
 * changes. setContents sorts sibling contents into PathGroups, each tied to the trim path that
 * governs it, and getBounds and draw then walk those groups. draw scales the paint values by the
 * matrix scale and strokes each group either whole or, when it is trimmed, only the slice between
 * its start and end lengths.
 */
package app.render.stroke;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.render.animation.ColorFilterAnimation;
import app.render.animation.FloatAnimation;
import app.render.animation.OpacityAnimation;
import app.render.animation.ValueAnimation;
import app.render.drawable.AnimatedDrawable;
import app.render.drawable.PropertyKeys;
import app.render.keypath.KeyPath;
import app.render.layer.BaseLayer;
import app.render.paint.DrawPaint;
import app.render.transform.TransformMatrix;
import app.render.util.RenderUtils;
import app.render.util.ValueUtils;
import app.render.value.AnimatableFloatValue;
import app.render.value.AnimatableOpacityValue;
import app.util.trace.Trace;

public abstract class BaseStrokeContent implements ValueAnimation.Listener, DrawingContent, KeyPathElement {
    public final BaseLayer layer;
    public final OpacityAnimation opacity;
    public final FloatAnimation width;
    public final ArrayList dashAnimations;
    public final ArrayList pathGroups;
    public final PathMeasure pathMeasure;
    public final Path path;
    public final Path pathCopy;
    public final RectF bounds;
    public final DrawPaint paint;
    public final float[] dashArray;
    public ColorFilterAnimation colorFilterAnimation;
    public final FloatAnimation dashOffset;
    public final AnimatedDrawable drawable;

    /**
     * n is the stroke miter limit, list holds one animatable value per dash interval, and
     * animatableFloatValue2 is the dash offset, which may be null.
     */
    public BaseStrokeContent(final AnimatedDrawable drawable, final BaseLayer layer, final Paint.Cap strokeCap, final Paint.Join strokeJoin, final float n, final AnimatableOpacityValue animatableOpacityValue, final AnimatableFloatValue animatableFloatValue, final List<AnimatableFloatValue> list, final AnimatableFloatValue animatableFloatValue2) {
        this.pathMeasure = new PathMeasure();
        this.path = new Path();
        this.pathCopy = new Path();
        this.bounds = new RectF();
        this.pathGroups = new ArrayList<>();
        this.paint = new DrawPaint(1);
        this.drawable = drawable;
        this.layer = layer;
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(strokeCap);
        this.paint.setStrokeJoin(strokeJoin);
        this.paint.setStrokeMiter(n);
        this.opacity = (OpacityAnimation) animatableOpacityValue.createAnimation();
        this.width = (FloatAnimation) animatableFloatValue.createAnimation();
        if (animatableFloatValue2 == null) {
            this.dashOffset = null;
        } else {
            this.dashOffset = (FloatAnimation) animatableFloatValue2.createAnimation();
        }
        this.dashAnimations = new ArrayList(list.size());
        // Sized once from the dash list and reused on every draw, so the number of dash intervals
        // is fixed for the life of this object.
        this.dashArray = new float[list.size()];
        for (int i = 0; i < list.size(); i++) {
            this.dashAnimations.add(list.get(i).createAnimation());
        }
        // Registering each animation on the layer lets the layer drive its progress; the listeners
        // added below then turn each value change into a redraw.
        layer.addAnimation(this.opacity);
        layer.addAnimation(this.width);
        for (int j = 0; j < this.dashAnimations.size(); j++) {
            layer.addAnimation((ValueAnimation) this.dashAnimations.get(j));
        }
        final FloatAnimation dashOffset = this.dashOffset;
        if (dashOffset != null) {
            layer.addAnimation(dashOffset);
        }
        this.opacity.addListener(this);
        this.width.addListener(this);
        for (int k = 0; k < list.size(); k++) {
            ((ValueAnimation) this.dashAnimations.get(k)).addListener(this);
        }
        final ValueAnimation dashOffset2 = this.dashOffset;
        if (dashOffset2 != null) {
            dashOffset2.addListener(this);
        }
    }

    @Override
    public final void setContents(final List<Content> list, final List<Content> list2) {
        // The first loop walks the earlier contents backward and overwrites on each type-2 trim
        // path, so the trim that wins is the one at the lowest index. For example, [A, B] with
        // both of type 2 leaves A.
        TrimPathContent trimPathContent = null;
        for (int i = list.size() - 1; i >= 0; --i) {
            final Content content = (Content) list.get(i);
            if (content instanceof TrimPathContent) {
                final TrimPathContent trimPathContent2 = (TrimPathContent) content;
                if (trimPathContent2.type == 2) {
                    trimPathContent = trimPathContent2;
                }
            }
        }
        if (trimPathContent != null) {
            trimPathContent.attachTo(this);
        }
        PathGroup pathGroup = null;
        // Walks the later contents backward. Each type-2 trim path closes the current group and
        // opens a new one bound to it, and each path joins the open group. Paths met before any
        // such trim get the outer trim path, which may be null. For example, [P0, T1, P2] gives
        // the groups {outer: P2} and {T1: P0}.
        for (int size = list2.size(); --size >= 0; ) {
            final Content content2 = (Content) list2.get(size);
            if (content2 instanceof TrimPathContent) {
                final TrimPathContent trimPathContent3 = (TrimPathContent) content2;
                if (trimPathContent3.type == 2) {
                    // At the start there is no open group, so nothing is pushed. A trim path
                    // followed by no paths still yields an empty group.
                    if (pathGroup != null) {
                        this.pathGroups.add(pathGroup);
                    }
                    pathGroup = new PathGroup(trimPathContent3);
                    trimPathContent3.attachTo(this);
                    continue;
                }
            }
            if (content2 instanceof PathContent) {
                if (pathGroup == null) {
                    pathGroup = new PathGroup(trimPathContent);
                }
                pathGroup.paths.add((PathContent) content2);
            }
        }
        if (pathGroup != null) {
            this.pathGroups.add(pathGroup);
        }
    }

    @Override
    public <T> void addValueCallback(final T t, final TransformMatrix transformMatrix) {
        if (t == PropertyKeys.OPACITY) {
            this.opacity.setValueCallback(transformMatrix);
        } else if (t == PropertyKeys.STROKE_WIDTH) {
            this.width.setValueCallback(transformMatrix);
        } else if (t == PropertyKeys.COLOR_FILTER) {
            if (this.colorFilterAnimation != null) {
                this.layer.removeAnimation(this.colorFilterAnimation);
            }
            if (transformMatrix == null) {
                this.colorFilterAnimation = null;
            } else {
                (this.colorFilterAnimation = new ColorFilterAnimation(transformMatrix, null)).addListener(this);
                this.layer.addAnimation(this.colorFilterAnimation);
            }
        }
    }

    @Override
    public final void getBounds(final RectF rectF, final Matrix matrix, final boolean b) {
        this.path.reset();
        for (int i = 0; i < this.pathGroups.size(); ++i) {
            final PathGroup pathGroup = (PathGroup) this.pathGroups.get(i);
            for (int j = 0; j < pathGroup.paths.size(); ++j) {
                this.path.addPath(((PathContent) pathGroup.paths.get(j)).getPath(), matrix);
            }
        }
        this.path.computeBounds(this.bounds, false);
        final float float1 = this.width.getFloatValue();
        this.bounds.set(this.bounds.left - float1 / 2.0f, this.bounds.top - float1 / 2.0f, this.bounds.right + float1 / 2.0f, this.bounds.bottom + float1 / 2.0f);
        rectF.set(this.bounds);
        rectF.set(rectF.left - 1.0f, rectF.top - 1.0f, rectF.right + 1.0f, rectF.bottom + 1.0f);
        Trace.endSection();
    }

    @Override
    public void draw(final Canvas canvas, final Matrix matrix, int alpha) {
        // Nothing to draw when the matrix collapses the content onto a line.
        final float[] value = RenderUtils.pointsLocal.get();
        // Maps the origin and a fixed second point. If the two points share an x or a y
        // afterwards, the matrix has no extent on that axis.
        value[0] = 0;
        value[1] = 0;
        value[2] = 37394.73f;
        value[3] = 39575.234f;
        matrix.mapPoints(value);
        if (value[0] == value[2] || value[1] == value[3]) {
            Trace.endSection();
            return;
        }
        // Combines the parent alpha with the opacity percentage. For example, alpha 255 with
        // opacity 50 gives 1.0 * 50 / 100 * 255 = 127.5, which is truncated to 127.
        final float n = alpha / 255.0f;
        final OpacityAnimation opacity = this.opacity;
        alpha = (int) (n * opacity.interpolate(opacity.getStart(), this.opacity.getEnd()) / 100.0f * 255.0f);
        this.paint.setAlpha(ValueUtils.toAlpha(alpha));
        // The width is multiplied by the matrix scale so that the stroke grows with the content; a
        // width of zero or less returns before anything is drawn.
        this.paint.setStrokeWidth(this.width.getFloatValue() * RenderUtils.getScale(matrix));
        if (this.paint.getStrokeWidth() <= 0.0f) {
            Trace.endSection();
            return;
        }
        if (this.dashAnimations.isEmpty()) {
            Trace.endSection();
        } else {
            final float scale = RenderUtils.getScale(matrix);
            for (int i = 0; i < this.dashAnimations.size(); ++i) {
                this.dashArray[i] = (float) ((ValueAnimation) this.dashAnimations.get(i)).getValue();
                // Even entries are dash lengths and are held at 1 or more, and odd entries are
                // gaps and are held at 0.1 or more; both are then scaled. For example, scale 2
                // turns [0.5, 0.05] into [1, 0.1] and then into [2, 0.2].
                if (i % 2 == 0) {
                    if (this.dashArray[i] < 1.0f) {
                        this.dashArray[i] = 1.0f;
                    }
                } else if (this.dashArray[i] < 0.1f) {
                    this.dashArray[i] = 0.1f;
                }
                final float[] dashArray = this.dashArray;
                final int n2 = i;
                dashArray[n2] *= scale;
            }
            float n3;
            if (this.dashOffset == null) {
                n3 = 0.0f;
            } else {
                // The offset is scaled by the same factor as the intervals so that the pattern
                // stays aligned under the matrix.
                n3 = (float) this.dashOffset.getValue() * scale;
            }
            this.paint.setPathEffect(new DashPathEffect(this.dashArray, n3));
            Trace.endSection();
        }
        if (this.colorFilterAnimation != null) {
            this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getValue());
        }

        for (int j = 0; j < this.pathGroups.size(); ++j) {
            final PathGroup pathGroup = (PathGroup) this.pathGroups.get(j);
            if (pathGroup.trimPath != null) {
                this.path.reset();
                // Combines every path of the group only to measure the total length. nextContour
                // adds each further contour, because getLength covers only the current one.
                for (int k = pathGroup.paths.size() - 1; k >= 0; --k) {
                    this.path.addPath(((PathContent) pathGroup.paths.get(k)).getPath(), matrix);
                }
                this.pathMeasure.setPath(this.path, false);
                float n4 = this.pathMeasure.getLength();
                while (this.pathMeasure.nextContour()) {
                    n4 += this.pathMeasure.getLength();
                }
                // The offset is in degrees of one full length, and start and end are percentages
                // from that point. For example, a total of 200 with offset 90, start 10 and end 60
                // gives 50, 70 and 170.
                final float n5 = (float) pathGroup.trimPath.offset.getValue() * n4 / 360.0f;
                final float n6 = n5 + (float) pathGroup.trimPath.start.getValue() * n4 / 100.0f;
                final float n7 = n5 + (float) pathGroup.trimPath.end.getValue() * n4 / 100.0f;
                // n8 is the length of the paths already walked, so each path covers n8 to n8 + n9
                // along the whole group.
                float n8 = 0.0f;
                for (int l = pathGroup.paths.size() - 1; l >= 0; --l) {
                    this.pathCopy.set(((PathContent) pathGroup.paths.get(l)).getPath());
                    this.pathCopy.transform(matrix);
                    this.pathMeasure.setPath(this.pathCopy, false);
                    final float n9 = this.pathMeasure.getLength();
                    // When the end runs past the total, the excess wraps to the beginning, and
                    // this branch trims the path that holds the wrapped end. For example, total
                    // 200, end 230 and a path at 0 with length 50 give fractions 0 to 30 / 50 =
                    // 0.6.
                    if (n7 > n4 && n7 - n4 < n8 + n9 && n8 < n7 - n4) {
                        float n10;
                        if (n6 > n4) {
                            n10 = (n6 - n4) / n9;
                        } else {
                            n10 = 0.0f;
                        }
                        float n11 = (n7 - n4) / n9;
                        if (n11 > 1.0f) {
                            n11 = 1.0f;
                        }
                        RenderUtils.applyTrimPath(this.pathCopy, n10, n11, 0.0f);
                        canvas.drawPath(this.pathCopy, this.paint);
                    } else {
                        // Skips a path that ends before the start or begins after the end.
                        if (!(n8 + n9 < n6) && !(n8 > n7)) {
                            // A path lying wholly inside the slice is drawn untrimmed.
                            if (n8 + n9 <= n7 && n6 < n8) {
                                canvas.drawPath(this.pathCopy, this.paint);
                            } else {
                                float fraction;
                                if (n6 < n8) {
                                    fraction = 0.0f;
                                } else {
                                    // For a path crossing a boundary, the cut points become
                                    // fractions of its own length. For example, with start 70, end
                                    // 170 and a path at 50 with length 100, the fractions are 0.2
                                    // and 1, so the last 80% is drawn.
                                    fraction = (n6 - n8) / n9;
                                }
                                float fraction2;
                                if (n7 > n8 + n9) {
                                    fraction2 = 1.0f;
                                } else {
                                    fraction2 = (n7 - n8) / n9;
                                }
                                RenderUtils.applyTrimPath(this.pathCopy, fraction, fraction2, 0.0f);
                                canvas.drawPath(this.pathCopy, this.paint);
                            }
                        }
                    }
                    n8 += n9;
                }
                Trace.endSection();
            } else {
                this.path.reset();
                // Paths were collected in reverse in setContents, so iterating from the end adds
                // them in their original content order.
                for (int n12 = pathGroup.paths.size() - 1; n12 >= 0; --n12) {
                    this.path.addPath(((PathContent) pathGroup.paths.get(n12)).getPath(), matrix);
                }
                Trace.endSection();
                canvas.drawPath(this.path, this.paint);
                Trace.endSection();
            }
        }

        Trace.endSection();
    }

    @Override
    public final void onValueChanged() {
        // Called for every registered animation, so any animated value change schedules a redraw.
        this.drawable.invalidateSelf();
    }

    @Override
    public final void resolveKeyPath(final KeyPath keyPath, final int i, final List<KeyPath> list, final KeyPath keyPath2) {
        ValueUtils.resolveKeyPath(keyPath, i, list, keyPath2, this);
    }

    /**
     * The paths governed by one trim path; a null trimPath marks paths that are stroked whole.
     */
    public static final class PathGroup {
        public final TrimPathContent trimPath;
        public final ArrayList paths;

        public PathGroup(final TrimPathContent trimPath) {
            this.paths = new ArrayList();
            this.trimPath = trimPath;
        }
    }
}
