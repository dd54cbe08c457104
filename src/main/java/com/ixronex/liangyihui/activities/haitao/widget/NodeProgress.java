/*
 * Draws a horizontal row of eight shipment-stage nodes with two-line labels beneath them. The
 * nodes are joined by a line that is red up to the current stage and grey after it. onMeasure
 * rebuilds the node positions from the measured width and the shared label list, and onDraw reads
 * those nodes, so a measure pass must come before drawing. currentIndex decides which nodes show
 * the finished icon, and the last node shows its own icon until it is reached.
 */
package com.ixronex.liangyihui.activities.haitao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.ixronex.liangyihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流节点进度视图
 */
public class NodeProgress extends View {
	/**
	 * Replaced in the constructor by half of the finished icon's width.
	 */
	private int nodeRadius = 20;
	/**
	 * Nodes 0 to currentIndex are drawn as finished; onDraw indexes nodes with it, so it must stay
	 * between 0 and 7.
	 */
	private int currentIndex = 3;

	/**
	 * Static and shared by all instances; its eight entries fix the node count that onDraw's index
	 * 7 relies on.
	 */
	private static List<String> labels = new ArrayList<String>();
	private List<Node> nodes = new ArrayList<Node>();
	private Paint paint;
	private TextPaint textPaint;
	private Paint linePaint = new Paint();

	private Drawable finishedIcon;
	private Drawable willIcon;
	private Drawable completeIcon;
	private int viewWidth;
	private int viewHeight;

	public class Node {
		public Point position;
		public String label;

		public Node(Point postion, String label) {
			this.position = postion;
			this.label = label;
		}

	}

	static {
		labels.add("成功\n支付");
		labels.add("官网\n处理");
		labels.add("官网\n发货");
		labels.add("转运\n入库");
		labels.add("发往\n国内");
		labels.add("国内\n清关");
		labels.add("国内\n派件");
		labels.add("包裹\n签收");
	}

	public NodeProgress(Context context) {
		this(context, null);
	}

	public NodeProgress(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NodeProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(getResources().getDimensionPixelSize(
				R.dimen.ship_status_line_h));
		paint = new Paint();
		paint.setAntiAlias(true);

		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.GRAY);
		textPaint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.ship_status_text_size));

		finishedIcon = getResources().getDrawable(
				R.mipmap.ship_status_icon_finished);
		willIcon = getResources().getDrawable(R.mipmap.ship_status_icon_will);
		completeIcon = getResources().getDrawable(
				R.mipmap.ship_status_icon_complete);

		// Every icon is drawn in a square whose side is twice this radius.
		nodeRadius = finishedIcon.getIntrinsicWidth() / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Node first = nodes.get(0);
		Node current = nodes.get(currentIndex);
		linePaint.setColor(Color.parseColor("#bb2212"));
		// The red segment runs from the first node to the current node along y = nodeRadius.
		canvas.drawLine(first.position.x, nodeRadius, current.position.x,
				nodeRadius, linePaint);

		Node lastNode = nodes.get(7);
		linePaint.setColor(Color.parseColor("#dbdbdb"));
		// The grey segment starts one radius past the current node and ends at the last node.
		canvas.drawLine(current.position.x + nodeRadius, nodeRadius,
				lastNode.position.x, nodeRadius, linePaint);

		int index = 0;
		for (Node node : nodes) {
			Point point = node.position;
			Drawable d = null;
			// The finished icon is checked first, so a reached last node shows the finished icon,
			// not the complete icon.
			if (index <= currentIndex) {
				d = finishedIcon;
			} else if (index == 7) {
				d = completeIcon;
			} else {
				d = willIcon;
			}
			d.setBounds(point.x - nodeRadius, point.y - nodeRadius, point.x
					+ nodeRadius, point.y + nodeRadius);
			d.draw(canvas);

			canvas.save();
			if (index <= currentIndex) {
				textPaint.setColor(Color.parseColor("#bb2212"));
			} else {
				textPaint.setColor(Color.parseColor("#dbdbdb"));
			}
			float textSize = textPaint.measureText(node.label, 0,
					node.label.length());
			// The layout width is the unwrapped label width, so lines break only at the embedded
			// newline and each line is centred.
			StaticLayout layout = new StaticLayout(node.label, textPaint,
					(int) textSize, Layout.Alignment.ALIGN_CENTER, 1, 0, true);
			// Centres the label under the node and starts it one radius below the bottom of the
			// icon.
			canvas.translate(point.x - layout.getWidth() / 2,
					point.y + nodeRadius * 2);
			layout.draw(canvas);
			canvas.restore();
			index++;
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		// Splits the width into nine gaps for eight nodes; for example, width 920 and radius 10
		// give a gap of 100 and node x values from 110 to 810.
		int radius = (viewWidth - nodeRadius * 2) / 9;

		nodes = new ArrayList<NodeProgress.Node>();
		int index = 0;
		for (String s : labels) {
			Point p = new Point(nodeRadius + radius * (index + 1), nodeRadius);
			Node node = new Node(p, s);
			nodes.add(node);
			index++;
		}
	}

	/**
	 * Only stores the value, with no redraw; it takes effect at the next draw.
	 */
	public void setCurrentIndex(int currentIndex) {
		if (this.currentIndex != currentIndex) {
			this.currentIndex = currentIndex;
		}
	}
}
