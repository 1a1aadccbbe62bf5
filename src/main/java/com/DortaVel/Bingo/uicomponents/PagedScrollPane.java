/*
 * Turns a libGDX ScrollPane into a horizontal pager: every page is a cell in one internal Table
 * that the pane scrolls, and callers add pages instead of setting a widget. On each frame, act
 * watches for the end of a pan, drag or fling and then snaps the view so the nearest page is
 * centred. Both the snap and scrollToPage(int) store the page number and report it through
 * PagedScrollPaneInterface. Resizing the pane sets each cell to the pane's width, so one page
 * fills the view.
 */
package com.DortaVel.Bingo.uicomponents;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class PagedScrollPane extends ScrollPane
{
    /**
     * Internal table that holds cells.
     */
    private Table content;
    private float pageSpacing;
    /**
     * Set on any frame where the pane is being moved and cleared on the first frame after all
     * movement stops; that change is what triggers the snap.
     */
    private boolean wasPanDragFling = false;
    /**
     * One-based number of the page last scrolled to, 0 before any scroll.
     */
    private int currentPage=0;
    /**
     * Both scroll methods call this without a null check, so it must be set before the pane is
     * scrolled.
     */
    private PagedScrollPaneInterface pInterface;

    /**
     * Constructor, see {@link ScrollPane#ScrollPane(Actor)}.
     */
    public PagedScrollPane (PagedScrollPaneInterface pInterface)
    {
        // The superclass gets no widget; setup installs the internal table, which the overridden
        // setWidget would refuse.
        super(null);
        this.pInterface = pInterface;
        setup();
    }

    /**
     * Constructor, see {@link ScrollPane#ScrollPane(Actor, com.badlogic.gdx.scenes.scene2d.ui.ScrollPane.ScrollPaneStyle)}.
     */
    public PagedScrollPane (Actor widget, ScrollPaneStyle style, PagedScrollPaneInterface pInterface)
    {
        // The widget argument is not passed on; this pane shows only its internal table.
        super(null, style);
        this.pInterface = pInterface;
        setup();
    }

    /**
     * Constructor, see {@link ScrollPane#ScrollPane(Actor, Skin)}.
     */
    public PagedScrollPane (Skin skin, PagedScrollPaneInterface pInterface)
    {
        super(null, skin);
        this.pInterface = pInterface;
        setup();
    }

    /**
     * Constructor, see {@link ScrollPane#ScrollPane(Actor, Skin, String)}.
     */
    public PagedScrollPane (Skin skin, String styleName, PagedScrollPaneInterface pInterface)
    {
        super(null, skin, styleName);
        this.pInterface = pInterface;
        setup();
    }

    /**
     * Sets defaults and creates internal table that will hold all cells.
     */
    private void setup ()
    {
        content = new Table();
        // New cells get 50 units of spacing until setPageSpacing changes it.
        content.defaults().space(50);

        // Goes to the superclass directly because this class's setWidget does nothing.
        super.setWidget(content);
    }

    /**
     * Adds one (or more) actor as a page to the scroll pane
     * @param pages
     */
    public void addPages(Actor... pages)
    {
        for (Actor page : pages)
        {
            // Table.add puts each page in the same row, so pages line up left to right; expandY
            // and fillY stretch each page to the full height.
            content.add(page).expandY().fillY();
        }
    }

    /**
     * Adds one actor as a page to the scroll pane
     * @param page
     */
    public void addPage(Actor page)
    {
            content.add(page).expandY().fillY();
    }

    /*
     * (non-Javadoc)
     * @see com.badlogic.gdx.scenes.scene2d.ui.ScrollPane#act(float)
     */
    @Override
    public void act (float delta)
    {
        super.act(delta);

        // Snaps once, on the first frame after panning, dragging and flinging have all stopped, so
        // a fling finishes moving before a page is chosen.
        if (wasPanDragFling && !isPanning() && !isDragging() && !isFlinging())
        {
            wasPanDragFling = false;
            scrollToPage();
        }
        else
        {
            // Any movement arms the snap for a later frame.
            if (isPanning() || isDragging() || isFlinging()) wasPanDragFling = true;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.badlogic.gdx.scenes.scene2d.ui.ScrollPane#setWidget(com.badlogic.gdx.scenes.scene2d.Actor)
     */
    @Override
    public void setWidget (Actor widget)
    {
        // Widget cannot be set
    }

    /*
     * (non-Javadoc)
     * @see com.badlogic.gdx.scenes.scene2d.ui.ScrollPane#setWidth(float)
     */
    @Override
    public void setWidth (float width)
    {
        super.setWidth(width);

        // content is null until setup assigns it, so a width change made before then only resizes
        // the pane.
        if (content != null)
        {
            for (Cell cell : content.getCells())
            {
                // Making each cell as wide as the pane gives one page per view; invalidate makes
                // the table lay out again.
                cell.width(width);
            }
            content.invalidate();
        }
    }

    /**
     * Set new page spacing
     * @param pageSpacing
     */
    public void setPageSpacing(float pageSpacing)
    {
        if (content != null)
        {
            // The defaults cover pages added later, and the loop updates the cells that already
            // exist.
            this.content.defaults().space(pageSpacing);
            for (Cell cell : content.getCells())
            {
                cell.space(pageSpacing);
            }
            content.invalidate();
        }
    }

    /**
     * Removes all the pages
     */
    public void clearPages()
    {
        content.clear();
    }

    /**
     * Scrolls to current page
     */
    private void scrollToPage()
    {
        // Snaps to the first page whose horizontal midpoint lies right of the scroll offset; if
        // none does, the loop ends on the last page and counter equals the page count.
        float width = getWidth();
        float scrollX = getScrollX();
        float max = getMaxX();

        Gdx.app.log("PagedScroll", "max "+max +" scrollX "+scrollX +" width "+width);

        Array<Actor> pages = this.content.getChildren();
        float pageX = 0;
        float pageWidth = 0;
        int counter = 0;

        if (pages.size > 0)
        {
            for (Actor page : pages)
            {
                counter++;
                pageX = page.getX();
                pageWidth = page.getWidth();
                // Example with pages 800 wide at x 0, 850 and 1700 and scrollX 1000: page 1's
                // midpoint 400 fails, page 2's midpoint 1275 passes, so counter is 2.
                if (scrollX < pageX + pageWidth * 0.5) {
                    Gdx.app.log("PagedScroll", "entro if2");
                    break;
                }
            }

            // Offset that centres the chosen page, clamped to the scroll range; with a pane 800
            // wide and the page at 850 and 800 wide, x = 850 - 0 = 850.
            float x =MathUtils.clamp(pageX - (width - pageWidth) / 2, 0, max);
            Gdx.app.log("PagedScroll", " MathUtils.clamp "+x);
            setScrollX(x);
            currentPage = counter;
            pInterface.scrolledToPage(counter);

        }
    }

    /**
     * Takes a one-based page number, because the loop leaves the values of the child at index
     * page-1. Page 0 gives x = -width/2, which is clamped to 0. The page number must not exceed
     * the page count, since pages.get reads index page-1.
     */
    public void scrollToPage(int page)
    {
        float width = getWidth();
        float max = getMaxX();

        Array<Actor> pages = this.content.getChildren();
        float pageX = 0;
        float pageWidth = 0;

        if (pages.size > 0)
        {
            for(int index=0; index < page; index++)
            {
                pageX = pages.get(index).getX();
                pageWidth = pages.get(index).getWidth();
            }
            float x =MathUtils.clamp(pageX - (width - pageWidth) / 2, 0, max);
            setScrollX(x);
            // Save new current page
            currentPage = page;
            pInterface.scrolledToPage(currentPage);
        }
    }


/**
 * Callback that receives the one-based page number after either scroll method moves the pane.
 */
public interface PagedScrollPaneInterface
{
    void scrolledToPage(int page);
}
}
