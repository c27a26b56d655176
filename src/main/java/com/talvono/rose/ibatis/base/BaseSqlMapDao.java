/*
 * Base for iBatis DAOs built on Spring's SqlMapClientDaoSupport, giving subclasses short helpers
 * that pass a statement name and a parameter object to the template cached in sqlMap.
 */
package com.talvono.rose.ibatis.base;

import java.util.List;

import org.springframework.orm.ibatis.SqlMapClientTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

/**
 *        iBatis数据基础操作类
 */
public class BaseSqlMapDao extends SqlMapClientDaoSupport {
	/**分页大小**/
	protected static final int PAGE_SIZE = 4;

	/**存放数据对象的列表**/
	protected List dataList = null;
	
    protected SqlMapClientTemplate sqlMap;
	

    public BaseSqlMapDao(){
    	// Keeps the support class's template object; the helpers below go through this field
    	// rather than calling getSqlMapClientTemplate again.
    	sqlMap=super.getSqlMapClientTemplate();
    }
    
    /**
     * 基类不提供数据
     * @return null
     */
    public List getData(){
            return null;		
    }

	protected List queryForList(String statementName,Object obj){
		return sqlMap.queryForList(statementName,obj);
	}
	
	protected Long queryForObject(String statementName,Object obj){
		// The mapped statement must return a Long, such as a count; any other result type fails
		// the cast with ClassCastException.
		return (Long)sqlMap.queryForObject(statementName,obj);
	}
	
	protected int update(String statementName,Object obj){
		// Returns the number of rows the statement affected.
		return sqlMap.update(statementName,obj);
	}
}
