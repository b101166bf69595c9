/*
 * Maps an animation fraction to a value through an ordered list of keyframes. The static factories
 * spread plain values evenly over 0..1, or sort given keyframes into the int, float or generic
 * set, and the int and float subclasses replace getValue with arithmetic that needs no boxing. The
 * generic getValue blends neighbouring keyframe values through the evaluator, which must be set
 * first.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 枚举动画项
 */
public class KeyframeSet {
	/**
	 * Number of keyframes, fixed at construction; getValue and toString rely on it matching the
	 * list size.
	 */
	int count;
	/**
	 * Cached first and last keyframes, used by the generic getValue for the edge segments.
	 */
	Keyframe first;
	Keyframe last;
	public ArrayList<Keyframe> keyframes;
	TypeEvaluator evaluator;
	/**
	 * Taken from the last keyframe in the constructor and applied to the whole fraction only when
	 * there are exactly two keyframes.
	 */
	Interpolator interpolator;

	/**
	 * One value becomes two keyframes, one at 0 with no value and one at 1 holding the value; n
	 * values get fractions i / (n - 1), so three values sit at 0, 0.5 and 1. An empty array fails
	 * at values[0].
	 */
	public static KeyframeSet ofInt(int... values) {
		int numKeyframes = values.length;
		Keyframe.IntKeyframe keyframes[] = new Keyframe.IntKeyframe[Math.max(numKeyframes, 2)];
		if (numKeyframes == 1) {
			keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0.f);
			keyframes[1] = (Keyframe.IntKeyframe) Keyframe.ofInt(1.f, values[0]);
		} else {
			keyframes[0] = (Keyframe.IntKeyframe) Keyframe.ofInt(0.f, values[0]);
			for (int i = 1; i < numKeyframes; ++i) {
				keyframes[i] = (Keyframe.IntKeyframe) Keyframe.ofInt((float) i / (numKeyframes - 1), values[i]);
			}
		}
		return new IntKeyframeSet(keyframes);
	}

	/**
	 * Same layout as ofInt but with float keyframes, giving a FloatKeyframeSet.
	 */
	public static KeyframeSet ofFloat(float... values) {
		int numKeyframes = values.length;
		Keyframe.FloatKeyframe keyframes[] = new Keyframe.FloatKeyframe[Math.max(numKeyframes, 2)];
		if (numKeyframes == 1) {
			keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f);
			keyframes[1] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
		} else {
			keyframes[0] = (Keyframe.FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
			for (int i = 1; i < numKeyframes; ++i) {
				keyframes[i] = (Keyframe.FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
			}
		}
		return new FloatKeyframeSet(keyframes);
	}

	/**
	 * The int or float subclass is chosen only if every keyframe is of that one kind; any mix, or
	 * any other keyframe type, falls back to the generic set. An empty array reaches the
	 * constructor, which fails on get(0).
	 */
	public static KeyframeSet ofKeyframe(Keyframe... keyframes) {
		int numKeyframes = keyframes.length;
		boolean hasFloat = false;
		boolean hasInt = false;
		boolean hasOther = false;
		for (int i = 0; i < numKeyframes; ++i) {
			if (keyframes[i] instanceof Keyframe.FloatKeyframe) {
				hasFloat = true;
			} else if (keyframes[i] instanceof Keyframe.IntKeyframe) {
				hasInt = true;
			} else {
				hasOther = true;
			}
		}
		if (hasFloat && !hasInt && !hasOther) {
			Keyframe.FloatKeyframe floatKeyframes[] = new Keyframe.FloatKeyframe[numKeyframes];
			for (int i = 0; i < numKeyframes; ++i) {
				floatKeyframes[i] = (Keyframe.FloatKeyframe) keyframes[i];
			}
			return new FloatKeyframeSet(floatKeyframes);
		} else if (hasInt && !hasFloat && !hasOther) {
			Keyframe.IntKeyframe intKeyframes[] = new Keyframe.IntKeyframe[numKeyframes];
			for (int i = 0; i < numKeyframes; ++i) {
				intKeyframes[i] = (Keyframe.IntKeyframe) keyframes[i];
			}
			return new IntKeyframeSet(intKeyframes);
		} else {
			return new KeyframeSet(keyframes);
		}
	}

	/**
	 * Same even spacing as ofInt, always giving a generic set, so an evaluator is needed before
	 * getValue.
	 */
	public static KeyframeSet ofObject(Object... values) {
		int numKeyframes = values.length;
		Keyframe.ObjectKeyframe keyframes[] = new Keyframe.ObjectKeyframe[Math.max(numKeyframes, 2)];
		if (numKeyframes == 1) {
			keyframes[0] = (Keyframe.ObjectKeyframe) Keyframe.ofObject(0f);
			keyframes[1] = (Keyframe.ObjectKeyframe) Keyframe.ofObject(1f, values[0]);
		} else {
			keyframes[0] = (Keyframe.ObjectKeyframe) Keyframe.ofObject(0f, values[0]);
			for (int i = 1; i < numKeyframes; ++i) {
				keyframes[i] = (Keyframe.ObjectKeyframe) Keyframe.ofObject((float) i / (numKeyframes - 1), values[i]);
			}
		}
		return new KeyframeSet(keyframes);
	}

	/**
	 * Requires at least one keyframe; the list is built from the array, so the caller's array and
	 * this list are separate, though they hold the same keyframe objects.
	 */
	public KeyframeSet(Keyframe... keyframes) {
		count = keyframes.length;
		this.keyframes = new ArrayList<Keyframe>();
		this.keyframes.addAll(Arrays.asList(keyframes));
		// 第一帧
		first = this.keyframes.get(0);
		// 最后一帧
		last = this.keyframes.get(count - 1);
		// 插值
		interpolator = last.getInterpolator();
	}

	/**
	 * Only the generic getValue needs this; the int and float sets fall back to linear blending
	 * while it is null.
	 */
	public void setEvaluator(TypeEvaluator eval) {
		evaluator = eval;
	}


	/**
	 * Each keyframe is cloned into a new generic set, which starts with no evaluator.
	 */
	public KeyframeSet clone() {
		ArrayList<Keyframe> list = this.keyframes;
		int size = this.keyframes.size();
		Keyframe[] copies = new Keyframe[size];
		for (int j = 0; j < size; j++) {
			copies[j] = list.get(j).clone();
		}
		return new KeyframeSet(copies);
	}


	/**
	 * Uses first and last when there are two keyframes, extends the first or last segment for
	 * fractions outside 0..1, and otherwise blends the two keyframes around the fraction, each
	 * segment shaped by the later keyframe's interpolator.
	 */
	public Object getValue(float fraction) {
		Object value;
		if (this.count == 2) {
			if (this.interpolator != null) {
				fraction = this.interpolator.getInterpolation(fraction);
			}
			value = this.evaluator.evaluate(fraction, this.first.getValue(), this.last.getValue());
		} else if (fraction <= 0.0F) {
			Keyframe nextKeyframe = (Keyframe) this.keyframes.get(1);
			Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
			float interpolated = fraction;
			if (keyframeInterpolator != null) {
				interpolated = keyframeInterpolator.getInterpolation(fraction);
			}
			// Rescales to the first segment; keyframes at 0 and 0.5 with fraction -0.5 give -1,
			// which is passed to the evaluator as is.
			fraction = (interpolated - this.first.getFraction()) / (nextKeyframe.getFraction() - this.first.getFraction());
			value = this.evaluator.evaluate(fraction, this.first.getValue(), nextKeyframe.getValue());
		} else if (fraction >= 1.0F) {
			Keyframe prevKeyframe = (Keyframe) this.keyframes.get(this.count - 2);
			Interpolator keyframeInterpolator = this.last.getInterpolator();
			float interpolated = fraction;
			if (keyframeInterpolator != null) {
				interpolated = keyframeInterpolator.getInterpolation(fraction);
			}
			// With the last two keyframes at 0.5 and 1, fraction 1.25 becomes (1.25 - 0.5) / 0.5 =
			// 1.5.
			fraction = (interpolated - prevKeyframe.getFraction()) / (this.last.getFraction() - prevKeyframe.getFraction());
			value = this.evaluator.evaluate(fraction, prevKeyframe.getValue(), this.last.getValue());
		} else {
			Keyframe prevKeyframe = this.first;
			int i = 1;
			do {
				// Reached only when no keyframe fraction exceeds the given fraction; the last
				// value is returned unblended.
				if (i >= this.count) {
					value = this.last.getValue();
					break;
				}
				Keyframe nextKeyframe = (Keyframe) this.keyframes.get(i);
				if (fraction < nextKeyframe.getFraction()) {
					Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
					float interpolated = fraction;
					if (keyframeInterpolator != null) {
						interpolated = keyframeInterpolator.getInterpolation(fraction);
					}
					// Keyframes at 0, 0.4 and 1 with fraction 0.7 stop at the third: (0.7 - 0.4) /
					// 0.6 = 0.5 is given to the evaluator.
					fraction = (interpolated - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
					value = this.evaluator.evaluate(fraction, prevKeyframe.getValue(), nextKeyframe.getValue());
					break;
				}
				prevKeyframe = nextKeyframe;
				i++;
			} while (true);
		}
		return value;
	}

	/**
	 * Lists the values with a leading space and two spaces after each, so values 1 and 2 give " 1
	 * 2  ".
	 */
	public String toString() {
		String text = " ";
		for (int i = 0; i < this.count; i++) {
			text = text + this.keyframes.get(i).getValue() + "  ";
		}
		return text;
	}
}
