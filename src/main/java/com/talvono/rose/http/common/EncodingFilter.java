package com.talvono.rose.http.common;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * <p>
 * Example filter that sets the character encoding to be used
 * in parsing the incoming request
 * </p>
 */
public class EncodingFilter implements Filter {
    // ----------------------------------------------------------- Instance Variables

    /**
     * The default character encoding to set for requests that pass through
     * this filter.
     */
    private String encoding = null;
    private String contentType = null;
    private FilterConfig config;

    // --------------------------------------------------------- Public Methods

    /**
     * Take this filter out of service.
     */
    public void destroy() {
        
    }

    /**
     * Set the character encoding to be used to interpret request
     * parameters for this request, and the response content type.
     * @param request The servlet request we are processing
     * @param response The servlet response we are creating
     * @param chain The filter chain we are processing
     * @exception IOException if an input/output error occurs
     * @exception ServletException if a servlet error occurs
     */
    public void doFilter(ServletRequest request, ServletResponse response,FilterChain chain) throws ServletException, IOException {
        // Set the character encoding and content type
        try {
            request.setCharacterEncoding(encoding);
            response.setContentType(contentType);
        } catch (UnsupportedEncodingException ex) {
            ;
        }

        // Pass control on to the next filter
        if (chain != null) {
            chain.doFilter(request, response);
        }

    }

    /**
     * Place this filter into service.
     * @param filterConfig The filter configuration object
     */
    public void init(FilterConfig filterConfig) {
        setFilterConfig(filterConfig);
    }

    public FilterConfig getFilterConfig() {
        return (this.config);
    }

    public void setFilterConfig(FilterConfig filterConfig) {
        this.config = filterConfig;
        this.contentType = filterConfig.getInitParameter("content-type");    
        if(contentType == null)
            contentType = "text/html; charset=GBK";
        
        this.encoding = filterConfig.getInitParameter("encoding");
        if(encoding == null)
            encoding = "GBK";
    }

    /**
     * Return a String representation of this object.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("EncodingFilter[");
        sb.append("encoding=");
        sb.append(encoding);
        sb.append(", content-type=");
        sb.append(contentType);
        sb.append(']');
        return (sb.toString());
    }



}
