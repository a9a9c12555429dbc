/*
 * Draws a circular workout progress display: a ring of coloured segment arcs, a base track, a
 * progress arc with a knob, and numbered dots marking the end of each cycle. onSizeChanged derives
 * the radius from the smaller half of the view and scales every stroke width, the text size and
 * two arc bounds from it, so it must run before the first onDraw. onDraw reads shared static state
 * in WorkoutHelper (times, cycle and interval counters, colours, segment angles) and the public
 * fields progressAngle and intervalLength set by callers. It also resizes views held statically by
 * HybridIntervalMain to fit the radius. Angles are degrees measured clockwise from the top, which
 * is why arcs start at -90.
 */
package com.lansabex.intervaltimer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class HybridIntervalCircularView extends View {
	// properties
	private final Paint knobPaint;
	private RectF ringBounds = new RectF();
	private RectF progressBounds = new RectF();
	private Paint trackPaint;
    private final Paint progressPaint;
    private Paint markerPaint;
    private Paint segmentPaint;
	private Paint highlightPaint;
    private Paint labelPaint;
	private String label;
	private int accentColor;
	private int baseColor;
	private int labelColor;
	private int radius;
	
	public static int totalDuration;
	
	private int centerX;
	private int centerY;
	
	// on drawing progressbar
	private float knobX;
	private float knobY;
	/**
	 * Elapsed share of the whole workout in degrees clockwise from the top; callers set it before
	 * each redraw.
	 */
	public float progressAngle;
	public float arcAngle;
	/**
	 * Kept across frames so the current-cycle marker can ease toward its target angle instead of
	 * jumping.
	 */
	public float animatedAngle;
	
	/**
	 * Number of segment arcs drawn; WorkoutHelper.intervalColors, startAngles and sweepAngles need
	 * at least this many entries.
	 */
	public static int arcCount;
	public int intervalLength;
	
    public HybridIntervalCircularView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		
		// Reads the label and colours from the view's XML attributes. The TypedArray is recycled
		// in finally so that it is released even if a read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HybridIntervalCircularView, 0, 0);
        
        try {
        	label = a.getString(R.styleable.HybridIntervalCircularView_label);
			baseColor = a.getInteger(R.styleable.HybridIntervalCircularView_baseColor,0);
			labelColor = a.getInteger(R.styleable.HybridIntervalCircularView_labelColor,0);
        } finally {
            a.recycle();
        }

		knobPaint = new Paint();
		knobPaint.setStyle(Paint.Style.FILL);
		knobPaint.setAntiAlias(true);
		knobPaint.setColor(0xff4d5458);

		trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(0x1affffff); 
		
		progressPaint = new Paint();
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setAntiAlias(true);
		progressPaint.setColor(0x59ffffff); // with 35% alpha
		progressPaint.setStrokeJoin(Paint.Join.ROUND);  //added for circular stroke at arc ends
		progressPaint.setStrokeCap(Paint.Cap.ROUND);
		
        markerPaint = new Paint();
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setAntiAlias(true);
        // Uses baseColor, so it must come after the attribute read above.
        markerPaint.setColor(baseColor);   // marker's main arc color
        
        segmentPaint = new Paint();
        segmentPaint.setAntiAlias(true);
        segmentPaint.setStyle(Paint.Style.STROKE);
		segmentPaint.setStrokeJoin(Paint.Join.ROUND);  //added for circular stroke at arc ends
		segmentPaint.setStrokeCap(Paint.Cap.ROUND);
		
		highlightPaint = new Paint();
		highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.STROKE);
        
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(0xfff44336);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        
    }
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The accent colour is sampled only here, so a later change in WorkoutHelper.accentColor
		// shows only after the view's size changes again.
		accentColor = WorkoutHelper.accentColor;
		
 
		// Example: a 1080x1400 view gives a centre of (540, 700) and a radius of 540. The segment
		// ring then has a radius of about 490.9 and the progress arc a radius of 400.
		final int centerXInt = getMeasuredWidth() / 2;
		final int centerYInt = getMeasuredHeight() / 2;
		
		this.centerX = centerXInt;
		this.centerY = centerYInt;
		
		// radius is the half of the width or height (smallest one)
		this.radius = centerXInt > centerYInt ? centerYInt : centerXInt;

		// setup all the dimensions
		trackPaint.setStrokeWidth(this.radius / 4.5f);
		progressPaint.setStrokeWidth(this.radius / 20.0f);
		markerPaint.setStrokeWidth(this.radius / 11.0f);
		segmentPaint.setStrokeWidth(this.radius * 0.05f);
		highlightPaint.setStrokeWidth(this.radius * 0.05f);
		labelPaint.setTextSize(this.radius * 0.1f);
		

		final float ringRadius = this.radius /1.1f;
		ringBounds.set(centerX - ringRadius, centerY - ringRadius,
				centerX + ringRadius, centerY + ringRadius);
				
		// 1/1.35 is about 0.741, close to the 0.74 factor of the base track and knob path, so the
		// progress arc runs along the track.
		final float progressRadius = this.radius /1.35f;
		progressBounds.set(centerX - progressRadius, centerY - progressRadius,
				centerX + progressRadius, centerY + progressRadius);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	//------------------------------------ draw segment Circle --------------------------------------//
		//resize the center views as per radius
		if(HybridIntervalMain.spacerView.getLayoutParams().height != (int) (radius*.45f)){
			HybridIntervalMain.spacerView.getLayoutParams().height = (int) (radius*.45f);
			HybridIntervalMain.centerImageView.getLayoutParams().width = (int) (radius*1.15f);
			HybridIntervalMain.centerImageView.getLayoutParams().height = (int) (radius*1.15f);
			HybridIntervalMain.innerView.getLayoutParams().width = (int) (radius*0.9f);
			//reset scale for every change in view
			HybridIntervalMain.centerImageView.setVisibility(View.VISIBLE);
			HybridIntervalMain.centerImageView.setScaleX(1f);
			HybridIntervalMain.centerImageView.setScaleY(1f);
		}
		//segment arcs
		for(int i=0;i<arcCount; i++){
			//for preference change
			segmentPaint.setColor(WorkoutHelper.intervalColors[i]);
			highlightPaint.setColor(WorkoutHelper.intervalColors[i]);
			// currentInterval is 1-based, so segment i is the active one when i equals
			// currentInterval-1; a currentInterval of 0 thickens no segment.
			if(i == WorkoutHelper.currentInterval-1){
				// for highlighting active segment
				segmentPaint.setStrokeWidth(this.radius * 0.06f);
			}else{
				segmentPaint.setStrokeWidth(this.radius * 0.02f);
			} 
			// Start angle comes from startAngles[i] and sweep from sweepAngles[i]; both arrays
			// and intervalColors need at least arcCount entries.
			canvas.drawArc(ringBounds, WorkoutHelper.startAngles[i], WorkoutHelper.sweepAngles[i], false, segmentPaint);
		}		
//------------------------------------ /draw segment Circle --------------------------------------//

		// base track
		canvas.drawCircle(centerX, centerY, this.radius * 0.74f, trackPaint);
		
//------------------------------------ progressbar --------------------------------------//
		// angle of prep time when running countdown timer
		final float prepAngle = 1000L * WorkoutHelper.prepTime * 360f / WorkoutHelper.totalTime / 1000;
        
		// Subtracting 90 turns a clockwise-from-top angle into the trigonometric angle, so that
		// cos and sin place the knob on the 0.74-radius path. The centre is taken from the canvas
		// clip bounds.
		float arcRadian = (float) ((progressAngle - 90) * Math.PI / 180);
		RectF canvasRect = new RectF(canvas.getClipBounds());
		float canvasRectCenterX = canvasRect.centerX();
		float canvasRectCenterY = canvasRect.centerY();
		knobX = (float) (canvasRectCenterX + (this.radius * 0.74) * Math.cos(arcRadian));
		knobY = (float) (canvasRectCenterY + (this.radius * 0.74) * Math.sin(arcRadian));
		
		// During prep the arc from the top up to the progress angle, and the knob, are drawn in
		// the accent colour.
		if (progressAngle <= prepAngle){
			//draw knob
			knobPaint.setColor(accentColor);
			canvas.drawCircle(knobX, knobY, this.radius / 50f, knobPaint);
			
			progressPaint.setColor(accentColor);
			canvas.drawArc(progressBounds, -90, progressAngle, false, progressPaint);
			
		}else{
			progressPaint.setColor(0xffffffff);
			
			// While cycles remain, the white arc runs from the end of prep to the current angle.
			// Afterwards it stays at the full length of all cycles. Example: intervalLength 30, 8
			// cycles and totalTime 300 give 240*360/300 = 288 degrees.
			if(WorkoutHelper.currentCycle<WorkoutHelper.cycles+1){
				canvas.drawArc(progressBounds, prepAngle - 90, progressAngle - prepAngle, false, progressPaint);
				//draw knob
				knobPaint.setColor(0xffffffff);
			}else{
				arcAngle =  1000 * (intervalLength * WorkoutHelper.cycles) * 360f / WorkoutHelper.totalTime / 1000;
				canvas.drawArc(progressBounds, prepAngle - 90, arcAngle, false, progressPaint);
				//draw knob
				knobPaint.setColor(accentColor);
			}

			canvas.drawCircle(knobX, knobY, this.radius / 50f, knobPaint);
			
			progressPaint.setColor(accentColor);
			// The prep section is drawn last in the accent colour, so it stays distinct from the
			// white work arc.
			canvas.drawArc(progressBounds, -90, prepAngle, false, progressPaint);
		}
//------------------------------------ progressbar --------------------------------------//

//------------------------------------ dot indicaters --------------------------------------//
		if(WorkoutHelper.currentInterval >= 1){
			for(int i=1;i<WorkoutHelper.cycles+1; i++){
				// Dot i sits where cycle i ends. Example: prepTime 10, intervalLength 30, i=2 and
				// totalTime 300 give 70*360/300 = 84 degrees.
				arcAngle =  1000L * (intervalLength * i + WorkoutHelper.prepTime) * 360f / WorkoutHelper.totalTime / 1000;
				arcRadian = (float) ((arcAngle - 90) * Math.PI / 180);
				knobX = (float) (canvasRectCenterX + (this.radius * 0.74) * Math.cos(arcRadian));
				knobY = (float) (canvasRectCenterY + (this.radius * 0.74) * Math.sin(arcRadian));
				
				if(i == WorkoutHelper.currentCycle && WorkoutHelper.currentCycle<WorkoutHelper.cycles+1){
					// Moves a tenth of the remaining gap on each draw. From 0 toward 84 it goes to
					// 8.4, then 15.96, and so on, so it settles only if the view keeps redrawing.
					animatedAngle += (arcAngle - animatedAngle)/10.0f;
					final float animatedRadian = (float) ((animatedAngle - 90) * Math.PI / 180);
					knobX = (float) (canvasRectCenterX + (this.radius * 0.74) * Math.cos(animatedRadian));
					knobY = (float) (canvasRectCenterY + (this.radius * 0.74) * Math.sin(animatedRadian));
					knobPaint.setColor(0xffffffff);
					canvas.drawCircle(knobX, knobY, this.radius / 11f, knobPaint);
					labelPaint.setColor(0xff000000);
					// Subtracting half of ascent plus descent centres the digit vertically on the
					// dot.
					canvas.drawText(""+(i), knobX, knobY - ((labelPaint.descent() + labelPaint.ascent()) / 2), labelPaint);
				 }else if(i > WorkoutHelper.currentCycle-1){
					knobPaint.setColor(0x80ffffff);
					canvas.drawCircle(knobX, knobY, this.radius/100f, knobPaint); 
				}
				// The final cycle's dot is drawn in the accent colour with its number while the
				// workout runs. Because it is drawn after the current-cycle marker, it covers that
				// marker when the final cycle is current.
				if( i==WorkoutHelper.cycles && WorkoutHelper.currentCycle<WorkoutHelper.cycles+1){
					//draw last round interval
					knobPaint.setColor(accentColor);
					canvas.drawCircle(knobX, knobY, this.radius / 11f, knobPaint);
					labelPaint.setColor(0xffffffff);
					canvas.drawText(""+(i), knobX, knobY - ((labelPaint.descent() + labelPaint.ascent()) / 2), labelPaint);
				}
				
				//cooldown
				if(WorkoutHelper.currentCycle>WorkoutHelper.cycles && WorkoutHelper.coolTime>=1){
					//draw progressbar for cooldown after workout done
					arcAngle =  1000L * (intervalLength * WorkoutHelper.cycles + WorkoutHelper.prepTime) * 360f / WorkoutHelper.totalTime / 1000;
					progressPaint.setColor(accentColor);
					canvas.drawArc(progressBounds, arcAngle -90, progressAngle - arcAngle, false, progressPaint);
				}
			}
		}
//------------------------------------ /dot indicaters --------------------------------------//
	}
}
