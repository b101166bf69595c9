/*
 * Integer version of the keyframe set: getValue boxes what getIntValue returns. The segment
 * search, extrapolation beyond 0..1 and evaluator fallback work as in the float set, but the
 * linear blend is cast to int, truncating toward zero, before it is added to the earlier value.
 * Endpoint values for the two-keyframe case are cached on first use.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

public class IntKeyframeSet extends KeyframeSet {
	private int startValue;
	private int endValue;
	private int delta;
	/**
	 * Cleared on the first two-keyframe lookup; from then on the cached start, end and delta are
	 * used even if the keyframe values change.
	 */
	private boolean pending = true;

	public IntKeyframeSet(Keyframe.IntKeyframe... keyframes) {
		super(keyframes);
	}

	public Object getValue(float f) {
		return Integer.valueOf(getIntValue(f));
	}

	/**
	 * Copies every keyframe through its clone; the copy gets its interpolator from the last
	 * keyframe and has no evaluator until setEvaluator is called.
	 */
	public IntKeyframeSet clone() {
		ArrayList<Keyframe> list = this.keyframes;
		int size = this.keyframes.size();
		Keyframe.IntKeyframe[] copies = new Keyframe.IntKeyframe[size];
		for (int j = 0; j < size; j++)
			copies[j] = (Keyframe.IntKeyframe) list.get(j).clone();
		return new IntKeyframeSet(copies);
	}

	public int getIntValue(float f) {
		int value;
		// Truncation example: start 10, end 0 and f=0.33 give 10 + (int)(-3.3) = 10 - 3 = 7, not
		// 6.
		if (this.count == 2) {
			if (this.pending) {
				this.pending = false;
				this.startValue = ((Keyframe.IntKeyframe) this.keyframes.get(0)).getIntValue();
				this.endValue = ((Keyframe.IntKeyframe) this.keyframes.get(1)).getIntValue();
				this.delta = (this.endValue - this.startValue);
			}
			// The overall fraction is passed through the set-level interpolator, which the
			// constructor took from the last keyframe.
			float interpolated = f;
			if (this.interpolator != null)
				interpolated = this.interpolator.getInterpolation(f);
			if (this.evaluator == null)
				value = this.startValue + (int)(interpolated * this.delta);
			else
				value = ((Number)this.evaluator.evaluate(interpolated, Integer.valueOf(this.startValue), Integer.valueOf(this.endValue))).intValue();
		} else if (f <= 0.0F) {
			// At or below zero the first segment is extended backwards rather than clamped, so the
			// result can fall outside the first two values.
			Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(0);
			Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(1);
			int prevValue = prevKeyframe.getIntValue();
			int nextValue = nextKeyframe.getIntValue();
			float nextFraction = nextKeyframe.getFraction();
			float prevFraction = prevKeyframe.getFraction();
			Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
			float interpolated = f;
			if (keyframeInterpolator != null)
				interpolated = keyframeInterpolator.getInterpolation(f);
			f = interpolated;
			// The interpolated fraction is rescaled to the first segment; with keyframes at 0 and
			// 0.25 and f=-0.25 this gives -1.
			interpolated = (f - prevFraction) / (nextFraction - prevFraction);
			if (this.evaluator == null)
				value = prevValue + (int)(interpolated * (nextValue - prevValue));
			else {
				value = ((Number)this.evaluator.evaluate(interpolated, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
			}
		} else if (f >= 1.0F) {
			// At or above one the last segment is extended forwards, again without clamping.
			Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(this.count - 2);
			Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(this.count - 1);
			int prevValue = prevKeyframe.getIntValue();
			int nextValue = nextKeyframe.getIntValue();
			float nextFraction = nextKeyframe.getFraction();
			float prevFraction = prevKeyframe.getFraction();
			Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
			float interpolated = f;
			if (keyframeInterpolator != null)
				interpolated = keyframeInterpolator.getInterpolation(f);
			// Keyframes at 0.5 (value 4) and 1 (value 8) with f=1.5 give segment fraction 2 and
			// value 4 + (int)(2 * 4) = 12.
			float segmentFraction = (interpolated - prevFraction) / (nextFraction - prevFraction);
			if (this.evaluator == null)
				value = prevValue + (int)(segmentFraction * (nextValue - prevValue));
			else {
				value = ((Number)this.evaluator.evaluate(segmentFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
			}
		} else {
			// Inside 0..1 the loop advances to the first keyframe whose fraction exceeds f and
			// blends from the keyframe before it.
			Keyframe.IntKeyframe prevKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(0);
			int n = 1;
			do {
				if (n >= this.count) {
					// Reached only if no keyframe fraction exceeds f; the last keyframe's value is
					// returned as an int.
					value = ((Number) this.keyframes.get(this.count - 1).getValue()).intValue();
					break;
				}
				Keyframe.IntKeyframe nextKeyframe = (Keyframe.IntKeyframe) this.keyframes.get(n);
				if (f < nextKeyframe.getFraction()) {
					Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
					float interpolated = f;
					if (keyframeInterpolator != null) {
						interpolated = keyframeInterpolator.getInterpolation(f);
					}
					// Keyframes at 0, 0.5, 1 with values 0, 10, 15 and f=0.75 give segment
					// fraction 0.5 and value 10 + (int)(2.5) = 12.
					float segmentFraction = (interpolated - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
					int prevValue = prevKeyframe.getIntValue();
					int nextValue = nextKeyframe.getIntValue();
					if (this.evaluator == null) {
						value = prevValue + (int)(segmentFraction * (nextValue - prevValue));
					} else {
						value = ((Number)this.evaluator.evaluate(segmentFraction, Integer.valueOf(prevValue), Integer.valueOf(nextValue))).intValue();
					}
					break;
				}
				prevKeyframe = nextKeyframe;
				n++;
			} while (true);
		}
		return value;
	}
}
