#!/usr/bin/env python3
# Writes src/main/res/values/public.xml, every resource defined under res/ pinned to the id R.java
# gives it, and values/ids.xml, every id the layouts give. Names R.java lacks are reported.
import re,os,sys
root=os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main')
R=open(root+'/java/com/ixronex/liangyihui/R.java',encoding='utf-8').read()
ids={}
cur=None
for line in R.splitlines():
    m=re.match(r'\s*public static final class (\w+)',line)
    if m: cur=m.group(1); continue
    m=re.match(r'\s*public static final int (\w+)\s*=\s*(-?\d+);',line)
    if m and cur!='styleable': ids[(cur,m.group(1))]=int(m.group(2))
defined=set()
value_ids=set()
res=root+'/res'
for d in sorted(os.listdir(res)):
    typ=d.split('-')[0]
    for f in os.listdir(os.path.join(res,d)):
        p=os.path.join(res,d,f)
        if typ!='values':
            defined.add((typ,f.split('.')[0]))
            if typ in ('layout','menu'):
                for i in re.findall(r'@\+id/(\w+)',open(p,encoding='utf-8').read()): defined.add(('id',i))
            continue
        if f in ('public.xml','ids.xml'): continue
        s=open(p,encoding='utf-8').read()
        s=re.sub(r'<!--.*?-->','',s,flags=re.S)
        for t,n in re.findall(r'<(string|color|dimen|bool|integer|style|array|string-array|integer-array|attr|item type="\w+"|drawable|plurals|declare-styleable)\s+(?:type="\w+"\s+)?name="([\w.]+)"',s):
            t={'string-array':'array','integer-array':'array'}.get(t,t)
            if t.startswith('item'): t=re.search(r'type="(\w+)"',t).group(1)
            if t=='declare-styleable': continue
            defined.add((t,n.replace('.','_') if t=='style' else n))
            if t=='id': value_ids.add(n)
        for n in re.findall(r'<attr\s+name="(\w+)"',s): defined.add(('attr',n))
ids_all=ids
missing=[k for k in sorted(defined) if k not in ids]
if missing: print('not in R.java:',missing,file=sys.stderr)
styles={}
out=['<?xml version="1.0" encoding="utf-8"?>','<!-- Pins each resource to the id R.java gives it. -->','<resources>']
for (t,n) in sorted(defined,key=lambda k:ids.get(k,0)):
    if (t,n) not in ids: continue
    name=n
    if t=='style':
        # R names a style with '_' where the resource has '.'
        for d in os.listdir(res):
            if d.startswith('values'):
                for f in os.listdir(os.path.join(res,d)):
                    m=re.search(r'<style\s+name="('+n.replace('_','[._]')+r')"',open(os.path.join(res,d,f),encoding='utf-8').read())
                    if m: name=m.group(1)
    out.append('    <public type="%s" name="%s" id="0x%08x" />'%(t,name,ids[(t,n)]))
out.append('</resources>')
open(res+'/values/public.xml','w').write('\n'.join(out)+'\n')
ids=sorted(n for (t,n) in defined if t=='id' and (t,n) in ids_all and n not in value_ids)
open(res+'/values/ids.xml','w').write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Every id the layouts give, defined for public.xml. -->\n<resources>\n'+''.join('    <item type="id" name="%s" />\n'%n for n in ids)+'</resources>\n')
