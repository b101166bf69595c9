/*
 * Float version of the keyframe set: getValue boxes what getFloatValue returns. With exactly two
 * keyframes it blends cached endpoint values; with more it finds the segment holding the fraction,
 * or uses the first or last segment when the fraction is outside 0..1, rescales the fraction to
 * that segment and blends linearly or through the evaluator when one is set.
 */
package unnamed;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Keyframe;

import java.util.ArrayList;

public class FloatKeyframeSet extends KeyframeSet {
	private float startValue;
	private float endValue;
	private float delta;
	/**
	 * True until the first two-keyframe lookup fills startValue, endValue and delta; after that
	 * the cached values are reused and later edits to the keyframe values are not seen.
	 */
	private boolean pending = true;

	public FloatKeyframeSet(Keyframe.FloatKeyframe... keyframes) {
		super(keyframes);
	}

	public Object getValue(float f) {
		return getFloatValue(f);
	}

	/**
	 * Each keyframe is copied through its own clone; the new set takes its interpolator from the
	 * last copy in its constructor and starts with no evaluator.
	 */
	public FloatKeyframeSet clone() {
		ArrayList<Keyframe> list = this.keyframes;
		int size = this.keyframes.size();
		Keyframe.FloatKeyframe[] copies = new Keyframe.FloatKeyframe[size];
		for (int j = 0; j < size; j++)
			copies[j] = (Keyframe.FloatKeyframe) list.get(j).clone();
		return new FloatKeyframeSet(copies);
	}

	public float getFloatValue(float f) {
		float value;
		// Two-keyframe path: with start 10, end 30 and no interpolator or evaluator, f=0.25 gives
		// 10 + 0.25 * 20 = 15.
		if (this.count == 2) {
			if (this.pending) {
				this.pending = false;
				this.startValue = ((Keyframe.FloatKeyframe) this.keyframes.get(0)).getFloatValue();
				this.endValue = ((Keyframe.FloatKeyframe) this.keyframes.get(1)).getFloatValue();
				this.delta = (this.endValue - this.startValue);
			}
			if (this.interpolator != null)
				f = this.interpolator.getInterpolation(f);
			if (this.evaluator == null)
				value = this.startValue + f * this.delta;
			else
				value = ((Number) this.evaluator.evaluate(f, Float.valueOf(this.startValue), Float.valueOf(this.endValue))).floatValue();
		} else if (f <= 0.0F) {
			// Fractions at or below zero extrapolate along the first segment instead of clamping;
			// keyframes at 0 and 0.5 with f=-0.5 give a segment fraction of -1.
			Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(0);
			Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(1);
			float prevValue = prevKeyframe.getFloatValue();
			float nextValue = nextKeyframe.getFloatValue();
			float nextFraction = nextKeyframe.getFraction();
			float prevFraction = prevKeyframe.getFraction();
			Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
			if (keyframeInterpolator != null)
				f = keyframeInterpolator.getInterpolation(f);
			// The keyframe interpolator is applied to the overall fraction before it is rescaled
			// to the segment.
			f = (f - prevFraction) / (nextFraction - prevFraction);
			if (this.evaluator == null)
				value = prevValue + f * (nextValue - prevValue);
			else
				value = ((Number) this.evaluator.evaluate(f, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
		} else if (f >= 1.0F) {
			// Fractions at or above one extrapolate along the last segment: keyframes at 0.5
			// (value 4) and 1 (value 8) with f=1.25 give segment fraction 1.5 and value 4 + 1.5 *
			// 4 = 10.
			Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(this.count - 2);
			Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(this.count - 1);
			float prevValue = prevKeyframe.getFloatValue();
			float nextValue = nextKeyframe.getFloatValue();
			float nextFraction = nextKeyframe.getFraction();
			float prevFraction = prevKeyframe.getFraction();
			Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
			if (keyframeInterpolator != null)
				f = keyframeInterpolator.getInterpolation(f);
			f = (f - prevFraction) / (nextFraction - prevFraction);
			if (this.evaluator == null)
				value = prevValue + f * (nextValue - prevValue);
			else
				value = ((Number) this.evaluator.evaluate(f, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
		} else {
			// For a fraction strictly inside 0..1 the loop walks to the first keyframe whose
			// fraction exceeds f and blends it with the keyframe before it.
			Keyframe.FloatKeyframe prevKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(0);
			int j = 1;
			while (true) {
				if (j >= this.count) {
					// Reached only when no keyframe fraction exceeds f; the last keyframe's value
					// is returned unchanged.
					value = ((Number) this.keyframes.get(this.count - 1).getValue()).floatValue();
					break;
				}
				Keyframe.FloatKeyframe nextKeyframe = (Keyframe.FloatKeyframe) this.keyframes.get(j);
				if (f < nextKeyframe.getFraction()) {
					Interpolator keyframeInterpolator = nextKeyframe.getInterpolator();
					if (keyframeInterpolator != null)
						f = keyframeInterpolator.getInterpolation(f);
					// Keyframes at 0, 0.5, 1 with values 0, 10, 30 and f=0.75 stop at the third
					// keyframe: (0.75 - 0.5) / 0.5 = 0.5, so the value is 10 + 0.5 * 20 = 20.
					f = (f - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
					float prevValue = prevKeyframe.getFloatValue();
					float nextValue = nextKeyframe.getFloatValue();
					if (this.evaluator == null)
						value = prevValue + f * (nextValue - prevValue);
					else
						value = ((Number) this.evaluator.evaluate(f, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
					break;
				}
				prevKeyframe = nextKeyframe;
				j++;
			}
		}
		return value;
	}
}
