/*
 * Models a dependency graph: prep nodes are the ones a node depends on, and post nodes depend on
 * it; the public setters always add a link in both directions. change marks the node and
 * everything downstream UNSURE, then ensure recomputes. Each node first resolves its UNSURE preps,
 * then runs ensureThisNode, then pushes on to its posts. A node being resolved is CRITICAL, so
 * meeting a CRITICAL prep means a cycle and raises CircularReferenceException.
 */
package kd.bos.print.core.ctrl.reportone.r1.form.engine.x.common;

import java.util.ArrayList;
import java.util.List;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.print.core.ctrl.exception.CircularReferenceException;
import kd.bos.print.core.ctrl.reportone.r1.form.engine.x.util.ListUtil;

/**
 * 虚基类, 实现关系节点及其变更时的依赖解析
 * <p>
 *
 */
public abstract class ARelationalNode {

    private static final Log log = LogFactory.getLog(ARelationalNode.class);

    /**
     * 节点状态:
     * 0 - 解决确定
     * 1 - 未确定
     * 2 - 解析中
     * 3 - 自身解决
     */
    public final static int STATE_SURE = 0;
    public final static int STATE_UNSURE = 1;
    public final static int STATE_CRITICAL = 2;
    public final static int STATE_SURE_SELF = 3;

    /**
     * Every node starts SURE, which ensure treats as current and skips; only unsure moves a node
     * out of it.
     */
    private int state = STATE_SURE;


    // 前置节点序列(此节点所依赖的节点)
    private List prepNodes;

    // 后置节点序列(依赖此节点的节点)
    private List postNodes;


    /**
     * A node is a root until it gets its first prep; the list is created then and never cleared.
     */
    public final boolean isRoot() {
        return (prepNodes == null);
    }

    private int getState() {
        return state;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * 将目标节点设为此节点的后置节点, 同时将此节点设为目标节点的前置节点
     *
     * @param x 目标节点
     */
    public final void setPostNode(ARelationalNode x) {
        putPostNode(x);
        x.putPrepNode(this);
    }

    /**
     * 将目标节点设为此节点的前置节点, 同时将此节点设为目标节点的后置节点
     *
     * @param x 目标节点
     */
    public final void setPrepNode(ARelationalNode x) {
        putPrepNode(x);
        x.putPostNode(this);
    }

    /**
     * 获取前置节点中最后一个节点
     *
     * @return 节点对象
     */
    public final ARelationalNode getPrepNode() {
        return (prepNodes != null && prepNodes.size() != 0) ? (ARelationalNode) prepNodes.get(prepNodes.size() - 1)
                : null;
    }

    // 仅于 setXXXNode中调用
    private void putPostNode(ARelationalNode x) {
        if (postNodes == null) {
            postNodes = new ArrayList();
            postNodes.add(x);
        } else {
            ListUtil.putItem(postNodes, x);
        }
    }

    // 仅于 setXXXNode中调用
    private void putPrepNode(ARelationalNode x) {
        if (prepNodes == null) {
            prepNodes = new ArrayList();
            prepNodes.add(x);
        } else {
            ListUtil.putItem(prepNodes, x);
        }
    }


    /**
     * 将此节点状态置为 STATE_UNSURE, 并递归至后置节点.
     * 已处于 STATE_UNSURE 的后置节点不再重复展开.
     *
     * @param arg 附加参数
     */
    private void unsure(Object arg) {
        setState(STATE_UNSURE);
        if (postNodes != null) {
            int z = postNodes.size();
            for (int i = 0; i < z; i++) {
                ARelationalNode post = (ARelationalNode) postNodes.get(i);
                // A post already UNSURE was reached by another path, so it is not expanded twice;
                // this also ends the walk on a cycle.
                switch (post.getState()) {
                    case STATE_SURE:
                        post.unsure(arg);
                        break;
                    case STATE_UNSURE:
                        break;
                    default:
                        // CRITICAL or SURE_SELF means a resolution is in progress, so marking
                        // during it is rejected.
                        throw new IllegalStateException();
                }
            }
        }
    }


    // 直接前置节点值刷新
    private void ensurePrepNodes(Object arg) {
        int z = prepNodes.size();
        for (int i = 0; i < z; i++) {
            ARelationalNode prep = (ARelationalNode) prepNodes.get(i);
            switch (prep.getState()) {
                //0
                case STATE_SURE:
                    //3
                case STATE_SURE_SELF:
                    break;
                //1
                case STATE_UNSURE:
                    ensurePrepNode(prep, arg);
                    break;
                default:
                    // Only CRITICAL remains: this prep is on the current resolution stack, which
                    // means a cycle. For example, with 0 and 2 each a prep of the other, resolving
                    // 0 asks 2, and 2 finds 0 still CRITICAL.
                    throw new CircularReferenceException("Node:" + prep.toString());
            }
        }
    }

    // 直接后置节点值刷新
    private void ensurePostNodes(Object arg) {
        int z = postNodes.size();
        for (int i = 0; i < z; i++) {
            ARelationalNode post = (ARelationalNode) postNodes.get(i);
            switch (post.getState()) {
                //1
                case STATE_UNSURE:
                    //3
                case STATE_SURE_SELF:
                    // SURE_SELF posts were resolved as preps without walking their own posts, so
                    // they still need to push forward; CRITICAL posts are skipped.
                    ensurePostNode(post, arg);
                    break;
                //0
                case STATE_SURE:
                    break;
                default:
                    break;
            }
        }
    }

    // 确定自身节点值
    protected abstract void ensureThisNode(Object arg);

    // 确定前置节点的值, 参数由 ensure 传递
    protected void ensurePrepNode(ARelationalNode prep, Object arg) {
        // isAll is false, so the prep only computes itself and stays SURE_SELF if it has posts,
        // leaving them to be walked later.
        prep.ensure(false, arg);
    }

    // 确定后置节点值, 参数由 ensure 传递
    protected void ensurePostNode(ARelationalNode post, Object arg) {
        post.ensure(true, arg);
    }

    /**
     * 此节点的值确定
     *
     * @param isAll 是否向后递归
     * @param arg   附加参数
     */
    private void ensure(boolean isAll, Object arg) {
        // When isAll is true, UNSURE falls through into SURE_SELF, so computing self and walking
        // posts share one path.
        switch (getState()) {
            // 1 未确定
            case STATE_UNSURE:
                //2 解析中
                setState(STATE_CRITICAL);

                // Preps are resolved before this node's own step; a root has none to resolve.
                if (prepNodes != null) {
                    // 确定前置节点值
                    ensurePrepNodes(arg);
                }
                // 确定自身节点值
                ensureThisNode(arg);

                setState(STATE_SURE_SELF);
                // 不向后递归且无后置节点时, 直接置为已确定
                if (!isAll) {
                    // With posts still pending the node stays SURE_SELF, so a later post walk from
                    // another path still visits them.
                    if (postNodes == null) {
                        setState(STATE_SURE);
                    }
                    break;
                }
            // 确定后置节点值
            case STATE_SURE_SELF:
                if (postNodes != null) {
                    ensurePostNodes(arg);
                }

                setState(STATE_SURE);

                break;

            // 所有对象初始状态为STATE_SURE, 即暂时无需确定值.
            case STATE_SURE:
                break;

            default:
                break;
        }
    }

    /**
     * @param arg 附加参数, 传递给 ensureThisNode
     */
    public final void change(Object arg) {
        // Marking must finish before ensure, so every affected node is UNSURE and gets computed
        // once. In test1, marking covers 0 to 3. Ensuring 0 appends 0 and reaches 2, which first
        // resolves its prep 1 and then appends 2. The walk then continues from 1 to 3, giving
        // 0123.
        unsure(arg);
        ensure(true, arg);
    }


}
